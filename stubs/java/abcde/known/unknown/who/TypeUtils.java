// Stand-in for kotlin-reflect's TypeUtils.isNullableType over this package's KotlinTypeWrapper
// stand-in (the real TypeUtils takes the real KotlinType; TypeUtilsKt uses this one).
package abcde.known.unknown.who;

public final class TypeUtils {
    public static boolean isNullableType(KotlinTypeWrapper type) {
        return type.unwrap().isMarkedNullable();
    }
}
