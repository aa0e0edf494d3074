/*
 * Data-binding class for the profile earnings screen that binds a User, a click handler and an
 * EarningsAdapter into the layout and drives two included bindings, the toolbar and the loading
 * layout. Setters and observed-field callbacks only OR bits into mDirtyFlags under a lock and
 * request a rebind; executeBindings later snapshots and clears those bits and applies just the
 * view updates whose masks match. Bits: 1 toolbar, 2 loading layout, 4 user, 8 click handler, 16
 * adapter, 32 user name, 64 full invalidation.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.development.cyber.girl.BR;
import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.shared.model.User;
import com.app.development.cyber.girl.shared.views.RoundedBarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public class ProfileEarningBinding extends ProfileEarningBindingBase implements OnClickCallback.ClickListener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final View.OnClickListener buttonClickListener;
    public long mDirtyFlags;

    static {
        // The bindings array has 18 slots; the root in slot 0 includes the toolbar layout at slot
        // 7, and the container in slot 5 includes the loading layout at slot 8.
        IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(18);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{7}, new int[]{R.layout.y});
        includedLayouts.setIncludes(5, new String[]{"loading_layout_profile_earning"}, new int[]{8}, new int[]{R.layout.D});
        // Views found by id rather than by binding tag occupy slots 9 through 17; the constructor
        // casts these slots into the base class's view fields.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.M, 9);
        sparseIntArray.put(R.id.L, 10);
        sparseIntArray.put(R.id.K, 11);
        sparseIntArray.put(R.id.J, 12);
        sparseIntArray.put(R.id.Q, 13);
        sparseIntArray.put(R.id.h1, 14);
        sparseIntArray.put(R.id.n0, 15);
        sparseIntArray.put(R.id.s0, 16);
        sparseIntArray.put(R.id.A, 17);
    }

    public ProfileEarningBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewsWithIds));
    }

    /**
     * Only a whole-object change of the loading binding counts; bit 2 makes hasPendingBindings
     * report true, though none of the masks in executeBindings includes it.
     */
    private boolean onChangeLoadingLayout(LoadingLayoutProfileEarningBindingBase loadingLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-user change sets bit 4, so avatar, balance and name rebind; a change to the name
     * property alone sets bit 32, which rebinds only the name text. Other property ids return
     * false and schedule nothing.
     */
    private boolean onChangeUser(User user, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != BR.name) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    /**
     * The handler is read at click time, so replacing it needs no view update; callbackId is not
     * checked because the only callback created here uses id 1.
     */
    @Override
    public final void onClick(int callbackId, View view) {
        View.OnClickListener onClickListener = this.clickHandler;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * Bit 16 pairs with the adapter mask 80 (16|64) in executeBindings, so the RecyclerView
     * receives the new adapter on the next pass.
     */
    @Override
    public void setAdapter(@Nullable EarningsAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    /**
     * Bit 8 is not part of any mask in executeBindings; the new handler takes effect through
     * onClick, which reads this field on each click.
     */
    @Override
    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String userName;
        Integer userAvatar;
        String balanceWithCurrency;
        // Snapshot and reset under the lock so bits raised by setters while this pass runs stay
        // set for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        User user = this.user;
        EarningsAdapter earningsAdapter = this.adapter;
        // Mask 100 is 64|32|4: full rebind, name change or user change. Example: after only a name
        // change dirtyFlags is 32, so 32&100 is nonzero but 32&68 is zero; the name is read and
        // bound while avatar and balance are left untouched.
        long userDirty = dirtyFlags & 100;
        if (userDirty != 0) {
            if ((dirtyFlags & 68) == 0 || user == null) {
                userAvatar = null;
                balanceWithCurrency = null;
            } else {
                userAvatar = user.getUserAvtar();
                balanceWithCurrency = user.getBalanceWithCurrency();
            }
            userName = user != null ? user.getName() : null;
        } else {
            userName = null;
            userAvatar = null;
            balanceWithCurrency = null;
        }
        // Mask 80 is 64|16: a full rebind or setAdapter.
        long adapterDirty = 80 & dirtyFlags;
        // Bit 64 is only set by invalidateAll(), so these bindings run once per full rebind
        if ((dirtyFlags & 64) != 0) {
            this.actionButton.setOnClickListener(this.buttonClickListener);
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.v));
            this.toolbar.setSubTitle(getRoot().getResources().getString(R.string.a0));
            BindingAdapters.setupRecyclerView(this.earningsRecyclerView, true);
        }
        // Mask 68 is 64|4; with a null user the adapters still receive null avatar and balance, so
        // stale values are replaced.
        if ((dirtyFlags & 68) != 0) {
            BindingAdapters.setImageResource(this.avatarImageView, userAvatar);
            BindingAdapters.setText(this.balanceTextView, balanceWithCurrency);
        }
        if (adapterDirty != 0) {
            this.earningsRecyclerView.setAdapter(earningsAdapter);
        }
        if (userDirty != 0) {
            BindingAdapters.setText(this.nameTextView, userName);
        }
        // Included bindings are flushed on every pass regardless of this binding's bits, since
        // they track their own dirty state.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
    }

    public final boolean onChangeToolbar(ToolbarBinding toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return this.loadingLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing: bit 64 is in every mask executeBindings tests, so any other
        // bits add nothing after a full invalidation.
        synchronized (this) {
            this.mDirtyFlags = 64;
        }
        this.toolbar.invalidateAll();
        this.loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeLoadingLayout((LoadingLayoutProfileEarningBindingBase) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeUser((User) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setUser(@Nullable User user) {
        // Registering slot 2 moves observation from any previous user to this one, so its property
        // changes reach onFieldChange.
        updateRegistration(2, user);
        this.user = user;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.listener == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (BR.user == variableId) {
            setUser((User) variable);
        } else if (BR.adapter != variableId) {
            return false;
        } else {
            setAdapter((EarningsAdapter) variable);
        }
        return true;
    }

    public ProfileEarningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (MaterialButton) bindings[6], (RoundedBarChart) bindings[17], (Guideline) bindings[12], (Guideline) bindings[11], (Guideline) bindings[10], (Guideline) bindings[9], (View) bindings[13], (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[16], (LoadingLayoutProfileEarningBindingBase) bindings[8], (ConstraintLayout) bindings[5], (ToolbarBinding) bindings[7], (AppCompatImageView) bindings[14], (RecyclerView) bindings[4], (MaterialTextView) bindings[3], (MaterialTextView) bindings[2]);
        // All bits are set first; invalidateAll at the end replaces them with 64 and requests the
        // first rebind once every view field is assigned.
        this.mDirtyFlags = -1;
        // Clearing tags removes the binding markers that mapBindings used to locate these views.
        this.actionButton.setTag(null);
        this.avatarImageView.setTag(null);
        setContainedBinding(this.loadingLayout);
        this.loadingContainer.setTag(null);
        setContainedBinding(this.toolbar);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.earningsRecyclerView.setTag(null);
        this.balanceTextView.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // Callback id 1 routes button clicks through onClick to the current clickHandler; the
        // bit-64 pass attaches it to the action button.
        this.buttonClickListener = new OnClickCallback(this, 1);
        invalidateAll();
    }
}
