/*
 * A data binding base for layouts without generated bindings. Subclasses store a value and call
 * changed with a bit. executeBindings then takes and clears the pending bits under the lock, calls
 * bind with them, and runs any included toolbar binding.
 */
package abcde.known.unknown.who;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings of the onboarding/settings layouts: views found by id, an included
 * layout_toolbar bound by id, one dirty bit per variable handed to bind().
 */
public abstract class ScreenBinding extends ViewDataBinding {
    /**
     * Starts with every bit set, so the first pass binds everything.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private ToolbarBinding included;

    protected ScreenBinding(View root) {
        this(null, root);
    }

    protected ScreenBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        requestRebind();
    }

    protected ToolbarBinding include(int id) {
        included = ToolbarBinding.bind(getRoot().findViewById(id));
        setContainedBinding(included);
        return included;
    }

    protected void changed(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        // requestRebind is called outside the lock, and it schedules a pass rather than calling
        // bind directly.
        requestRebind();
    }

    protected abstract void bind(long dirty);

    @Override
    public void invalidateAll() {
        changed(-1L);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return included != null && included.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so values reach subclasses only through their typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Because the bits are read and cleared together, a changed call made during bind sets
            // bits for the next pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        if (dirty != 0L) bind(dirty);
        if (included != null) executeBindingsOn(included);
    }
}
