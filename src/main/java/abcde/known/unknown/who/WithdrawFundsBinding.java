/*
 * Data-binding class for a withdraw-funds screen. Setters for a wallet config, amount, status
 * text, hint and click listener each store the value, set a bit in mDirtyFlags and request a
 * rebind, and executeBindings then writes only the views whose bits are set. The amount view shows
 * the config's currency format and the amount joined by a space, while the status and hint views
 * show their strings. The continue button is wired once to a ClickListenerCallback that forwards
 * each click to the listener stored at that moment. The layout has no includes and no observable
 * fields.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvera.withdrawfunds.R;
import com.velvera.withdrawfunds.ui.home.model.WalletLibConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class WithdrawFundsBinding extends BaseWithdrawFundsBinding implements ClickListenerCallback.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The 18-slot bindings array holds tagged views in slots 0 to 4 and the id-found views
        // below in slots 5 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.h, 5);
        sViewsWithIds.put(R.id.M1, 6);
        sViewsWithIds.put(R.id.L, 7);
        sViewsWithIds.put(R.id.J, 8);
        sViewsWithIds.put(R.id.N, 9);
        sViewsWithIds.put(R.id.E, 10);
        sViewsWithIds.put(R.id.I0, 11);
        sViewsWithIds.put(R.id.z0, 12);
        sViewsWithIds.put(R.id.r, 13);
        sViewsWithIds.put(R.id.u, 14);
        sViewsWithIds.put(R.id.v, 15);
        sViewsWithIds.put(R.id.t, 16);
        sViewsWithIds.put(R.id.X0, 17);
    }

    /**
     * Every bit is set until invalidateAll writes 32. Bits are 1 config, 2 amount, 4 status text,
     * 8 hint, 16 click listener and 32 full refresh.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final View.OnClickListener continueClickCallback;

    public WithdrawFundsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public WithdrawFundsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered, which leaves onFieldChange nothing to
        // handle.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[5], (MaterialButton) bindings[4]
                , (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[14]
                , (AppCompatImageView) bindings[15], (Guideline) bindings[10], (Guideline) bindings[8]
                , (Guideline) bindings[7], (Guideline) bindings[9], (AppCompatImageView) bindings[3]
                , (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[11]
                , (LinearProgressIndicator) bindings[17], (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[6]);
        this.continueButton.setTag(null);
        this.hintView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusView.setTag(null);
        this.amountView.setTag(null);
        setRootTag(root);
        // The callback is created before invalidateAll, so the first full pass can attach it to
        // the button.
        this.continueClickCallback = new ClickListenerCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any earlier bits with the full-refresh bit, which every mask in
            // executeBindings includes.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, there is never a field change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id this layout does not declare.
        boolean variableSet = true;
        if (BR.config == variableId) {
            setConfig((WalletLibConfig) variable);
        } else if (BR.amount == variableId) {
            setAmount((String) variable);
        } else if (BR.statusText == variableId) {
            setStatusText((String) variable);
        } else if (BR.hint == variableId) {
            setHint((String) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfig(@Nullable WalletLibConfig config) {
        this.config = config;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    public void setAmount(@Nullable String amount) {
        this.amount = amount;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.amount);
        super.requestRebind();
    }

    @Override
    public void setStatusText(@Nullable String statusText) {
        this.statusText = statusText;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.statusText);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable String hint) {
        this.hint = hint;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.hint);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Bit 16 is not tested in executeBindings; the new listener takes effect because it is
            // read when a click arrives.
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        String amountText;
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock lets a setter running during this pass mark bits
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WalletLibConfig config = this.config;
        String amount = this.amount;
        String statusTextValue = this.statusText;
        String hintValue = this.hint;
        // 35 is 32|2|1, because the text depends on both config and amount. For example, format
        // "USD" and amount "12.50" give "USD 12.50"; a null config or amount appears as the text
        // "null" through string concatenation.
        long amountDirty = dirtyFlags & 35;
        if (amountDirty != 0) {
            String currencyFormat;
            if (config != null) {
                currencyFormat = config.getLibCurrencyFormat();
            } else {
                currencyFormat = null;
            }
            String currencyPrefix = currencyFormat + " ";

            amountText = currencyPrefix + amount;
        } else {
            amountText = null;
        }
        // 36 is 32|4 for the status text and 40 is 32|8 for the hint.
        long statusDirty = dirtyFlags & 36;
        long hintDirty = dirtyFlags & 40;
        // The button's listener and visibility 0 are applied only on a full refresh.
        if ((dirtyFlags & 32) != 0) {
            this.continueButton.setOnClickListener(this.continueClickCallback);
            WithdrawFundsBindingAdapters.setVisibility(this.continueButton, 0);
        }
        if (hintDirty != 0) {
            WithdrawFundsBindingAdapters.setHintText(this.hintView, hintValue, 0, 0, null);
        }
        if (statusDirty != 0) {
            WithdrawFundsBindingAdapters.setText(this.statusView, statusTextValue);
        }
        if (amountDirty != 0) {
            WithdrawFundsBindingAdapters.setText(this.amountView, amountText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // sourceId is not consulted because only one callback exists; with no listener stored, the
        // click does nothing.
        View.OnClickListener listener = this.mClickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
