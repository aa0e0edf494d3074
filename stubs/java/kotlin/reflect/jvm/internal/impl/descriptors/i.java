// Stand-in for a kotlin-reflect descriptor interface under its minified name (tq6 names it).
package kotlin.reflect.jvm.internal.impl.descriptors;

public interface i {
}
