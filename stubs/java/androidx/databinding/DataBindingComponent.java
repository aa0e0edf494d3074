// Stand-in for the AndroidX data-binding runtime (the compiler-generated component interface).
package androidx.databinding;

public interface DataBindingComponent {
}
