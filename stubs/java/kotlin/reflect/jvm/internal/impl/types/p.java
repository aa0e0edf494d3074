// Stand-in for kotlin-reflect's TypeUtils under its minified name: l is isNullableType.
package kotlin.reflect.jvm.internal.impl.types;

import abcde.known.unknown.who.KotlinTypeWrapper;

public final class p {
    public static boolean l(KotlinTypeWrapper type) {
        return type.L0().isMarkedNullable();
    }
}
