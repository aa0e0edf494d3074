/*
 * Data binding for the offerwall home layout: the constructor finds the swipe container, the
 * sections list and the close view of the included top bar by id, then marks the binding dirty. Of
 * the four variables, only the click listener reaches a view: setListener stores it and requests a
 * rebind, and executeBindings clears the dirty flag and sets the listener on the close view. The
 * other setters and getters only store and return their values.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvera.offerwall.app.R;
import com.velvera.offerwall.app.builder.OfferwallLibConfig;
import com.velvera.offerwall.app.shared.model.OfferwallConfig;

/** Binding of offerwall_lib_fragment_home: the sections list under a top bar with a close icon. */
public class OfferwallLibFragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout colContainer;
    @NonNull
    public final RecyclerView listOfferSection;
    @NonNull
    public final DividerTop dividerTop;
    @Nullable
    private OfferwallLibConfig mLibConfig;
    @Nullable
    private String mThemeValue;
    @Nullable
    private View.OnClickListener mListener;
    @Nullable
    private OfferwallConfig mData;
    /**
     * Nonzero while a rebind is pending; executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    /** The included top bar. */
    public static class DividerTop {
        @NonNull
        public final View imvCloseView;

        DividerTop(View root) {
            imvCloseView = root.findViewById(R.id.imvCloseView);
        }
    }

    public OfferwallLibFragmentHomeBinding(@NonNull View root) {
        super(null, root, 0);
        colContainer = root.findViewById(R.id.colContainer);
        listOfferSection = root.findViewById(R.id.listOfferSection);
        // DividerTop looks up imvCloseView inside the dividerTop view, not in the whole root.
        dividerTop = new DividerTop(root.findViewById(R.id.dividerTop));
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static OfferwallLibFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the returned root itself.
        return new OfferwallLibFragmentHomeBinding(inflater.inflate(R.layout.offerwall_lib_fragment_home, null, false));
    }

    public void setLibConfig(@Nullable OfferwallLibConfig libConfig) {
        mLibConfig = libConfig;
    }

    @Nullable
    public OfferwallLibConfig getLibConfig() {
        return mLibConfig;
    }

    public void setThemeValue(@Nullable String themeValue) {
        mThemeValue = themeValue;
    }

    @Nullable
    public String getThemeValue() {
        return mThemeValue;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        mListener = listener;
        invalidateAll();
    }

    public void setData(@Nullable OfferwallConfig data) {
        mData = data;
    }

    @Nullable
    public OfferwallConfig getData() {
        return mData;
    }

    @Override
    public void invalidateAll() {
        // Guarded by the binding's own lock, as in hasPendingBindings and executeBindings, so all
        // three see one flag value.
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
        // Every variable id is refused; callers use the typed setters instead.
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
        // A null listener removes the handler from the close view.
        dividerTop.imvCloseView.setOnClickListener(mListener);
    }
}
