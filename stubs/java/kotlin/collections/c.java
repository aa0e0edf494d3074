// Stand-in for kotlin-stdlib's MapsKt under its minified name: p = mapOf, m = emptyMap, u = plus.
package kotlin.collections;

import java.util.Map;
import kotlin.Pair;

public final class c {
    @SafeVarargs
    public static <K, V> Map<K, V> p(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static <K, V> Map<K, V> m() {
        return MapsKt.emptyMap();
    }

    public static <K, V> Map<K, V> u(Map<? extends K, ? extends V> map, Map<? extends K, ? extends V> other) {
        return MapsKt.plus(map, other);
    }
}
