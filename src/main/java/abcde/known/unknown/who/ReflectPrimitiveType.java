/*
 * Wraps a JVM primitive Class object, or void, as a Java structure type for Kotlin reflection. It
 * carries no annotations, and getType maps the class to a PrimitiveType through JvmPrimitiveType
 * by the class name.
 */
package abcde.known.unknown.who;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaType;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPrimitiveType;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class ReflectPrimitiveType extends ReflectJavaType implements JavaPrimitiveType {
    public final Class<?> reflectType;
    public final Collection<JavaAnnotation> annotations;
    /**
     * The constructor leaves this false, and nothing in this class assigns it.
     */
    public boolean deprecatedInJavaDoc;

    public ReflectPrimitiveType(Class<?> reflectType) {
        super();
        Intrinsics.checkNotNullParameter(reflectType, "reflectType");
        this.reflectType = reflectType;
        this.annotations = CollectionsKt.emptyList();
    }
    @Override
    public Class<?> getReflectType() {
        return this.reflectType;
    }
    @Override
    public Collection<JavaAnnotation> getAnnotations() {
        return this.annotations;
    }
    @Override
    public PrimitiveType getType() {
        // Void.TYPE is checked first and gives null without a lookup. For example, int.class has
        // the name int, which JvmPrimitiveType.get resolves before getPrimitiveType is read.
        return Intrinsics.areEqual(getReflectType(), Void.TYPE) ? null : JvmPrimitiveType.get(getReflectType().getName()).getPrimitiveType();
    }
    @Override
    public boolean isDeprecatedInJavaDoc() {
        return this.deprecatedInJavaDoc;
    }
}
