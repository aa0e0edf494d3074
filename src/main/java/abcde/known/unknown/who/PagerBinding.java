/*
 * Binds a layout with two images, an action button, guidelines, a group, a ViewPager2 and an
 * included toolbar binding to a click listener. Setters and the toolbar's change callback set bits
 * in dirtyFlags under the object lock and then request a rebind. executeBindings later takes and
 * clears those bits, applies only the view updates that match them, and then runs the toolbar's
 * own bindings. Bit 8 marks a full rebind and covers the one-time setup, bit 4 marks a new click
 * listener, and bit 1 marks a toolbar change.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.app.development.cyber.girl.BR;
import com.app.development.cyber.girl.R;
import com.google.android.material.button.MaterialButton;

public class PagerBinding extends BaseFragmentBinding implements ClickHandler.ClickListener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;

    @Nullable
    public final View.OnClickListener callback;
    /**
     * The initial -1 is overwritten by the invalidateAll call at the end of the constructor, which
     * leaves only bit 8.
     */
    public long dirtyFlags = -1L;
    /**
     * Created the first time a listener is bound and reused afterwards, so each later pass only
     * swaps the listener it forwards to.
     */
    public ClickDelegate clickDelegate;

    public PagerBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // There are eleven slots: 0 to 3 hold the root, the two images and the button, 4 holds the
        // toolbar include, and 5 to 10 hold the views listed in viewIds.
        this(component, view, mapBindings(component, view, 11, includedLayouts, viewIds));
    }

    public PagerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the number of observed local fields. The toolbar binding is local field 0,
        // which onFieldChange dispatches.
        super(component, view, 1, (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[1], (MaterialButton) bindings[3], (Group) bindings[9], (Guideline) bindings[8], (Guideline) bindings[7], (Guideline) bindings[6], (Guideline) bindings[5], (ConstraintLayout) bindings[0], (ToolbarBinding) bindings[4], (ViewPager2) bindings[10]);
        this.secondImage.setTag(null);
        this.firstImage.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        this.callback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    public final boolean onChangeToolbar(ToolbarBinding toolbar, int fieldId) {
        // Only a whole-object change of the toolbar marks bit 1, and any specific field id reports
        // no change.
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirty = 0;
        // Reading and clearing the bits in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        View.OnClickListener listener = this.clickListener;
        PagerBinding.ClickDelegate clickDelegate = null;

        // Mask 12 is bits 4 and 8. After setClickListener alone, dirty is 4, so 4 & 12 = 4 rebinds
        // the image listeners, while 4 & 8 = 0 skips the setup block below.
        long listenerDirty = dirty & 12L;
        // With no listener set, clickDelegate stays null and both images receive a null listener.
        if (listenerDirty != 0L && listener != null) {
            PagerBinding.ClickDelegate oldClickDelegate = this.clickDelegate;
            if (oldClickDelegate == null) {
                oldClickDelegate = new ClickDelegate();
                this.clickDelegate = oldClickDelegate;
            }

            clickDelegate = oldClickDelegate.withListener(listener);
        }

        if (listenerDirty != 0L) {
            secondImage.setOnClickListener(clickDelegate);
            this.firstImage.setOnClickListener(clickDelegate);
        }

        // One-time setup on a full rebind: click animation on both images, the button's callback,
        // and the toolbar title taken from a string resource.
        if ((dirty & 8L) != 0) {
            ViewBindingAdapters.setClickAnimation(this.secondImage, true);
            ViewBindingAdapters.setClickAnimation(this.firstImage, true);
            this.actionButton.setOnClickListener(this.callback);
            this.toolbar.setTitle(this.getRoot().getResources().getString(R.string.N0));
        }

        executeBindingsOn(this.toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed, so any narrower pending bits fold into the
            // full pass.
            dirtyFlags = 8L;
        }

        toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.toolbar.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (102 == variableId) {
            setActive((Boolean) value);
        } else {
            if (BR.clickListener != variableId) {
                return false;
            }

            setClickListener((View.OnClickListener) value);
        }

        return true;
    }

    public void setActive(@Nullable Boolean active) {
        // This only stores the value: no dirty bit is set and no rebind is requested here.
        this.active = active;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            dirtyFlags |= 4L;
        }

        // The same id that setVariable maps to this setter.
        this.notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }

        return false;
    }

    @Override
    public final void onViewClick(int v, View view) {
        // clickListener is read at click time, so the button follows a new listener without being
        // rebound. When none is set, the click is dropped.
        View.OnClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view);
        }

    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{4}, new int[]{R.layout.y});
        viewIds = new SparseIntArray();
        // Each id maps to its binding slot, matching the casts in the constructor: 5 to 8 are
        // Guidelines, 9 is the Group and 10 is the ViewPager2.
        viewIds.put(R.id.M, 5);
        viewIds.put(R.id.L, 6);
        viewIds.put(R.id.K, 7);
        viewIds.put(R.id.J, 8);
        viewIds.put(R.id.w, 9);
        viewIds.put(R.id.T1, 10);
    }

    public static class ClickDelegate implements View.OnClickListener {
        public View.OnClickListener listener;

        /**
         * Returns null for a null listener, so the result can go straight to setOnClickListener
         * and clear it. Otherwise it returns this same reused instance.
         */
        public ClickDelegate withListener(View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.listener.onClick(v);
        }
    }
}
