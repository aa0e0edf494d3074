/*
 * Binding for activity_landing that only tracks a dirty flag. The constructor maps just the root,
 * and invalidateAll marks the binding dirty and asks for a rebind. executeBindings only clears the
 * flag, since there are no views or variables to update.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.development.cyber.girl.R;

/** Binding of activity_landing, the start-up screen: only its root is used. */
public class ActivityLandingBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;

    public ActivityLandingBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // A one-slot array holds only the root. There is no id map because no child views are
        // kept.
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private ActivityLandingBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just before this, and setRootTag ties the root to this
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_landing, root, false);
        // Adds the view itself after inflating, so attachToRoot set to true requires a non-null
        // root.
        if (attachToRoot) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static ActivityLandingBinding bind(@NonNull View view) {
        return new ActivityLandingBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags begins at -1, so a new binding reports pending work until executeBindings
            // runs.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a rebind only marks the binding clean.
            dirtyFlags = 0L;
        }
    }
}
