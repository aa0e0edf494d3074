package abcde.known.unknown.who;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.p;

public final class TypeUtilsKt {
    /**
     * Default-argument bridge: bit 0 of mask means useCorrectedNullability was omitted and becomes
     * false. marker is ignored.
     */
    public static SimpleType makeSimpleDefinitelyNotNullDefault(SimpleType simpleType, boolean useCorrectedNullability, int mask, Object marker) {
        if ((mask & 1) != 0) {
            useCorrectedNullability = false;
        }
        return makeSimpleDefinitelyNotNull(simpleType, useCorrectedNullability);
    }

    /**
     * Same bridge as above: bit 0 of mask sets useCorrectedNullability to false.
     */
    public static KotlinType makeDefinitelyNotNullDefault(KotlinType kotlinType, boolean useCorrectedNullability, int mask, Object marker) {
        if ((mask & 1) != 0) {
            useCorrectedNullability = false;
        }
        return makeDefinitelyNotNull(kotlinType, useCorrectedNullability);
    }

    /**
     * Returns null unless the unwrapped type is an AbbreviatedType.
     */
    public static final AbbreviatedType getAbbreviatedType(KotlinTypeWrapper kotlinTypeWrapper) {
        Intrinsics.checkNotNullParameter(kotlinTypeWrapper, "<this>");
        KotlinType unwrapped = kotlinTypeWrapper.L0();
        if (unwrapped instanceof AbbreviatedType) {
            return (AbbreviatedType) unwrapped;
        }
        return null;
    }

    public static final SimpleType getAbbreviatedExpandedType(KotlinTypeWrapper kotlinTypeWrapper) {
        Intrinsics.checkNotNullParameter(kotlinTypeWrapper, "<this>");
        AbbreviatedType abbreviatedType = getAbbreviatedType(kotlinTypeWrapper);
        if (abbreviatedType != null) {
            return abbreviatedType.U0();
        }
        return null;
    }

    public static final boolean isDefinitelyNotNullType(KotlinTypeWrapper kotlinTypeWrapper) {
        Intrinsics.checkNotNullParameter(kotlinTypeWrapper, "<this>");
        return kotlinTypeWrapper.L0() instanceof DefinitelyNotNullType;
    }

    public static final KotlinType makeDefinitelyNotNull(KotlinType kotlinType, boolean useCorrectedNullability) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        // First tries the DefinitelyNotNullType factory. If that yields null, an intersection is
        // rebuilt with not-null members. Otherwise the type is just marked non-nullable.
        KotlinType definitelyNotNull = DefinitelyNotNullType.a.c(DefinitelyNotNullType.f, kotlinType, useCorrectedNullability, false, 4, null);
        if (definitelyNotNull == null) {
            definitelyNotNull = computeDefinitelyNotNull(kotlinType);
            return definitelyNotNull == null ? kotlinType.M0(false) : definitelyNotNull;
        }
        return definitelyNotNull;
    }

    /**
     * Rewrites only members that p.l flags, keeping their order. Returns null when no member
     * changed, so callers fall back.
     */
    public static final IntersectionTypeConstructor makeIntersectionNotNull(IntersectionTypeConstructor intersectionTypeConstructor) {
        Iterable<KotlinTypeWrapper> iterable = intersectionTypeConstructor.e();
        // Presized to the source size, or 10 when it cannot be known.
        Collection arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<KotlinTypeWrapper> it = iterable.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            KotlinTypeWrapper type = it.next();
            if (p.l(type)) {
                type = makeDefinitelyNotNullDefault(type.L0(), false, 1, null);
                changed = true;
            }
            arrayList.add(type);
        }
        if (changed) {
            // The alternative type, when present, gets the same conversion as the members.
            KotlinTypeWrapper alternative = intersectionTypeConstructor.i();
            KotlinTypeWrapper kotlinType = alternative != null
                    ? (p.l(alternative) ? makeDefinitelyNotNullDefault(alternative.L0(), false, 1, null) : alternative)
                    : null;
            return new IntersectionTypeConstructor(arrayList).n(kotlinType);
        }
        return null;
    }

    /**
     * Returns null for a type that is not an intersection, or when no member needed changing.
     */
    public static final SimpleType computeDefinitelyNotNull(KotlinTypeWrapper kotlinTypeWrapper) {
        TypeConstructor typeConstructor = kotlinTypeWrapper.I0();
        IntersectionTypeConstructor intersectionTypeConstructor = typeConstructor instanceof IntersectionTypeConstructor ? (IntersectionTypeConstructor) typeConstructor : null;
        if (intersectionTypeConstructor != null) {
            IntersectionTypeConstructor makeIntersectionNotNull = makeIntersectionNotNull(intersectionTypeConstructor);
            if (makeIntersectionNotNull != null) {
                return makeIntersectionNotNull.h();
            }
            return null;
        }
        return null;
    }

    public static final SimpleType makeSimpleDefinitelyNotNull(SimpleType simpleType, boolean useCorrectedNullability) {
        Intrinsics.checkNotNullParameter(simpleType, "<this>");
        // Same fallback chain as makeDefinitelyNotNull, kept as SimpleType.
        SimpleType definitelyNotNull = DefinitelyNotNullType.a.c(DefinitelyNotNullType.f, simpleType, useCorrectedNullability, false, 4, null);
        if (definitelyNotNull == null) {
            definitelyNotNull = computeDefinitelyNotNull(simpleType);
            return definitelyNotNull == null ? simpleType.P0_2(false) : definitelyNotNull;
        }
        return definitelyNotNull;
    }

    public static final SimpleType withAbbreviation(SimpleType simpleType, SimpleType abbreviatedType) {
        Intrinsics.checkNotNullParameter(simpleType, "<this>");
        Intrinsics.checkNotNullParameter(abbreviatedType, "abbreviatedType");
        // Error types are returned as they are and are never wrapped in an abbreviation.
        return KotlinTypeChecks.isError(simpleType) ? simpleType : new AbbreviatedType(simpleType, abbreviatedType);
    }

    public static final FlexibleSimpleType makeNotNullable(FlexibleSimpleType flexibleSimpleType) {
        Intrinsics.checkNotNullParameter(flexibleSimpleType, "<this>");
        // Rebuilds the type from the same parts with the final flag forced to true.
        return new FlexibleSimpleType(flexibleSimpleType.R0(), flexibleSimpleType.I0(), flexibleSimpleType.T0(), flexibleSimpleType.H0(), flexibleSimpleType.J0(), true);
    }
}
