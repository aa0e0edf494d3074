/*
 * Binds the offers screen, which holds only a fragment container, so the binding has no values to
 * keep up to date. The constructor finds the container and tags the root with this binding. Every
 * override reports no variables, no pending bindings and no field changes, and executeBindings
 * does nothing.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;

/** Binding of fragment_offers: the container the offerwall library's screen goes into. */
public class FragmentOffersBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainerView;

    public FragmentOffersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        fragmentContainerView = root.findViewById(R.id.fragment_container_view);
        setRootTag(root);
    }

    @NonNull
    public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated with no parent, so the caller must place it.
        return new FragmentOffersBinding(null, inflater.inflate(R.layout.fragment_offers, null, false));
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because there is no state that could need a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused; the layout has nothing to bind.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
