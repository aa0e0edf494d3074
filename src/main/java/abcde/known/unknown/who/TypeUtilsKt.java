/*
 * Static helpers over Kotlin type objects: they unwrap abbreviations, test for and produce
 * definitely-not-null types, and copy types with changed nullability. The not-null path first
 * tries DefinitelyNotNullType's factory. For intersection types it then rewrites each nullable
 * supertype, and as a last step it marks the type non-nullable. The methods ending in Default are
 * bridges that fill an omitted boolean from a bit mask. makeIntersectionNotNull calls back through
 * such a bridge, so nested nullable supertypes run through the same chain.
 */
package abcde.known.unknown.who;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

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

    public static final AbbreviatedType getAbbreviatedType(KotlinTypeWrapper kotlinTypeWrapper) {
        Intrinsics.checkNotNullParameter(kotlinTypeWrapper, "<this>");
        KotlinType unwrapped = kotlinTypeWrapper.unwrap();
        // The unwrapped type is returned only when it is itself an abbreviation, and any other
        // type gives null.
        if (unwrapped instanceof AbbreviatedType) {
            return (AbbreviatedType) unwrapped;
        }
        return null;
    }

    public static final SimpleType getAbbreviatedExpandedType(KotlinTypeWrapper kotlinTypeWrapper) {
        Intrinsics.checkNotNullParameter(kotlinTypeWrapper, "<this>");
        AbbreviatedType abbreviatedType = getAbbreviatedType(kotlinTypeWrapper);
        // Without an abbreviation the result is null, not the type itself.
        if (abbreviatedType != null) {
            return abbreviatedType.getExpandedType();
        }
        return null;
    }

    public static final boolean isDefinitelyNotNullType(KotlinTypeWrapper kotlinTypeWrapper) {
        Intrinsics.checkNotNullParameter(kotlinTypeWrapper, "<this>");
        return kotlinTypeWrapper.unwrap() instanceof DefinitelyNotNullType;
    }

    public static final KotlinType makeDefinitelyNotNull(KotlinType kotlinType, boolean useCorrectedNullability) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        // The first attempt uses the factory, with its third argument fixed to false.
        KotlinType definitelyNotNull = DefinitelyNotNullType.Companion.makeDefinitelyNotNull(kotlinType, useCorrectedNullability, false);
        if (definitelyNotNull == null) {
            // When the factory returns null, intersection types are rewritten member by member,
            // and anything else is simply made non-nullable.
            definitelyNotNull = computeDefinitelyNotNull(kotlinType);
            return definitelyNotNull == null ? kotlinType.makeNullableAsSpecified(false) : definitelyNotNull;
        }
        return definitelyNotNull;
    }

    /**
     * Rewrites only members that TypeUtils.isNullableType flags, keeping their order. Returns null
     * when no member changed, so callers fall back.
     */
    public static final IntersectionTypeConstructor makeIntersectionNotNull(IntersectionTypeConstructor intersectionTypeConstructor) {
        Iterable<KotlinTypeWrapper> iterable = intersectionTypeConstructor.getSupertypes();
        // The list is sized from the supertype count when that is known, and from 10 otherwise.
        Collection arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<KotlinTypeWrapper> it = iterable.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            KotlinTypeWrapper type = it.next();
            if (TypeUtils.isNullableType(type)) {
                // Mask 1 makes the bridge pass false for useCorrectedNullability, and each
                // nullable member goes back through the full makeDefinitelyNotNull chain.
                type = makeDefinitelyNotNullDefault(type.unwrap(), false, 1, null);
                changed = true;
            }
            arrayList.add(type);
        }
        if (changed) {
            // A present alternative type gets the same treatment, and a null alternative stays
            // null.
            KotlinTypeWrapper alternative = intersectionTypeConstructor.getAlternativeType();
            KotlinTypeWrapper kotlinType = alternative != null
                    ? (TypeUtils.isNullableType(alternative) ? makeDefinitelyNotNullDefault(alternative.unwrap(), false, 1, null) : alternative)
                    : null;
            // Example: supertypes A? and B become a new constructor over the not-null form of A
            // and an unchanged B.
            return new IntersectionTypeConstructor(arrayList).setAlternative(kotlinType);
        }
        return null;
    }

    public static final SimpleType computeDefinitelyNotNull(KotlinTypeWrapper kotlinTypeWrapper) {
        TypeConstructor typeConstructor = kotlinTypeWrapper.getConstructor();
        // Only intersection constructors can be rewritten. Every other constructor, and an
        // intersection with no nullable member, yields null.
        IntersectionTypeConstructor intersectionTypeConstructor = typeConstructor instanceof IntersectionTypeConstructor ? (IntersectionTypeConstructor) typeConstructor : null;
        if (intersectionTypeConstructor != null) {
            IntersectionTypeConstructor makeIntersectionNotNull = makeIntersectionNotNull(intersectionTypeConstructor);
            if (makeIntersectionNotNull != null) {
                return makeIntersectionNotNull.createType();
            }
            return null;
        }
        return null;
    }

    public static final SimpleType makeSimpleDefinitelyNotNull(SimpleType simpleType, boolean useCorrectedNullability) {
        Intrinsics.checkNotNullParameter(simpleType, "<this>");
        // This runs the same three-step chain as makeDefinitelyNotNull, typed on SimpleType so the
        // result stays a SimpleType.
        SimpleType definitelyNotNull = DefinitelyNotNullType.Companion.makeDefinitelyNotNull(simpleType, useCorrectedNullability, false);
        if (definitelyNotNull == null) {
            definitelyNotNull = computeDefinitelyNotNull(simpleType);
            return definitelyNotNull == null ? simpleType.makeNullableAsSpecified(false) : definitelyNotNull;
        }
        return definitelyNotNull;
    }

    public static final SimpleType withAbbreviation(SimpleType simpleType, SimpleType abbreviatedType) {
        Intrinsics.checkNotNullParameter(simpleType, "<this>");
        Intrinsics.checkNotNullParameter(abbreviatedType, "abbreviatedType");
        // Error types are returned as they are, with no abbreviation attached.
        return KotlinTypeChecks.isError(simpleType) ? simpleType : new AbbreviatedType(simpleType, abbreviatedType);
    }

    public static final FlexibleSimpleType makeNotNullable(FlexibleSimpleType flexibleSimpleType) {
        Intrinsics.checkNotNullParameter(flexibleSimpleType, "<this>");
        // Copies every part of the flexible type into a new instance, changing only the final flag
        // to true.
        return new FlexibleSimpleType(flexibleSimpleType.getAttributes(), flexibleSimpleType.getConstructor(), flexibleSimpleType.getArguments(), flexibleSimpleType.getMemberScope(), flexibleSimpleType.getRefiner(), true);
    }
}
