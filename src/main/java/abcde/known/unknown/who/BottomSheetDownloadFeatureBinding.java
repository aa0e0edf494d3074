/*
 * Binds the download-feature bottom sheet and keeps its own dirty flags instead of using the
 * shared base. A static table maps five view ids to slots 1 to 5. The public constructor runs
 * mapBindings with six slots, and the private one casts each slot into its field, moves the root's
 * tag over to this binding and invalidates it. setClickListener and setVariable mark bit 1, notify
 * BR.clickListener and request a rebind. executeBindings clears the flags and puts the listener on
 * the action and close buttons.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.development.cyber.girl.BR;
import com.fenrinix.data.R;
import com.google.android.material.button.MaterialButton;

/** Binding of bottom_sheet_download_feature: clickListener goes to the action and close buttons. */
public class BottomSheetDownloadFeatureBinding extends ViewDataBinding {
    /**
     * Slot 0 is not taken by this table, which is why mapBindings is asked for six slots to hold
     * indices 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.timer_view, 3);
        sViewsWithIds.put(R.id.action_button, 4);
        sViewsWithIds.put(R.id.progress_view, 5);
    }

    @NonNull public final View closeButton;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final View timerView;
    @NonNull public final MaterialButton actionButton;
    @NonNull public final View progressView;
    @Nullable private View.OnClickListener mClickListener;
    /**
     * Starts at -1 (every bit set). The constructor's invalidateAll then narrows it to the single
     * variable bit.
     */
    private long dirtyFlags = -1L;

    public BottomSheetDownloadFeatureBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private BottomSheetDownloadFeatureBinding(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0);
        closeButton = (View) b[1];
        viewPager = (ViewPager2) b[2];
        timerView = (View) b[3];
        actionButton = (MaterialButton) b[4];
        progressView = (View) b[5];
        // Clears the layout tag that mapBindings read, then attaches this binding to the root so
        // that DataBindingUtil.getBinding(root) returns it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static BottomSheetDownloadFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.bottom_sheet_download_feature, root, attachToRoot);
        // With attachToRoot true, inflate returns the parent, so the new view is taken as the
        // parent's last child. The parent must then be non-null.
        return new BottomSheetDownloadFeatureBinding(DataBindingUtil.getDefaultComponent(), attachToRoot ? root.getChildAt(root.getChildCount() - 1) : view);
    }

    @Nullable
    public View.OnClickListener getClickListener() { return mClickListener; }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        mClickListener = clickListener;
        // The lock guards dirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // also read or write.
        synchronized (this) { dirtyFlags |= 1L; }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0L; } }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so that a generic caller can tell the value was ignored. A
        // value of the right id but the wrong type fails at the cast.
        if (variableId != BR.clickListener) return false;
        setClickListener((View.OnClickListener) variable);
        return true;
    }

    /**
     * The binding observes no fields, so no field change ever asks for a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the views are updated. The listener is then applied
        // whatever bits were set, including a null listener, which clears both buttons.
        synchronized (this) { dirtyFlags = 0L; }
        actionButton.setOnClickListener(mClickListener);
        closeButton.setOnClickListener(mClickListener);
    }
}
