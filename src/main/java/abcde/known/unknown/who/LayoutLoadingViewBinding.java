/*
 * Binding for the loading layout, which has no variables. Construction maps the views, clears the
 * root's tag and marks everything dirty. executeBindings only clears the flags, so
 * hasPendingBindings is true just until the first pass.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;

/** Binds the root views of layout_loading_view; the layout has no binding expressions. */
public class LayoutLoadingViewBinding extends LoadingViewBinding {
    /**
     * Maps progress_layout to slot 1 of the array that mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 1.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.progress_layout, 1);
    }

    public LayoutLoadingViewBinding(@Nullable DataBindingComponent component, @NonNull View[] roots) {
        this(component, roots, mapBindings(component, roots, 2, null, sViewsWithIds));
    }

    private LayoutLoadingViewBinding(DataBindingComponent component, View[] roots, Object[] bindings) {
        // The view in slot 1, progress_layout, goes to the base constructor.
        super(component, roots[0], 0, (View) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(roots);
        invalidateAll();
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
            dirtyFlags = 0L;
        }
    }
}
