/*
 * Binds a session layout's texts, images and two included bindings, a toolbar header and an
 * end-session dialog, to a SessionData object and a click listener. Setters and field-change
 * callbacks from observed objects set bits in dirtyFlags under the object lock and then request a
 * rebind. executeBindings takes and clears those bits, recomputes only the values whose masks
 * match, writes them, and then runs the included bindings. SessionData and its current earnings
 * object are both observed, so a single-field change updates one text rather than the whole
 * screen. The invalidateAll call in the constructor queues the full pass that also does one-time
 * setup.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.app.development.cyber.girl.BR;
import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.ui.session.model.SessionData;

/**
 * Dirty bits: 1 toolbar, 2 dialog, 4 earnings object, 8 session data, 16 listener, 32 earnings
 * field earningInVelveraCoins, 64 data field totalSpentSessionTime, 128 data field
 * nextLevelLeftSessionTime, and 256 a full rebind.
 */
public class SessionBinding extends BaseSessionBinding implements ClickHandler.ClickListener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;

    @Nullable
    public final View.OnClickListener callback;

    /**
     * The initial -1 is overwritten by the invalidateAll call at the end of the constructor, which
     * leaves only bit 256.
     */
    public long dirtyFlags = -1L;

    public SessionBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // There are 29 slots: 0 to 10 hold the root and the directly bound views, 11 and 12 the
        // header and dialog includes, and 13 to 28 the views listed in viewIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 29, includedLayouts, viewIds));
    }

    public SessionBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 4 is the number of observed local fields: header 0, dialog 1, earnings 2 and session
        // data 3, as onFieldChange dispatches them.
        super(component, view, 4, (View) bindings[15], (View) bindings[8], (FrameLayout) bindings[9], (Guideline) bindings[14], (Guideline) bindings[17], (Guideline) bindings[16], (Guideline) bindings[13], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[10], (AppCompatImageView) bindings[25], (AppCompatImageView) bindings[21], (AppCompatImageView) bindings[26], (AppCompatImageView) bindings[20], (ConstraintLayout) bindings[27], (ConstraintLayout) bindings[0], (DialogEndSessionBindingBase) bindings[12], (ToolbarBinding) bindings[11], (ConstraintLayout) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[24], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[28], (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[22], (AppCompatImageView) bindings[23], (AppCompatImageView) bindings[19]);
        this.actionView.setTag(null);
        this.contentFrame.setTag(null);
        this.cyberGirlImage.setTag(null);
        this.decorImage.setTag(null);
        this.sessionLayout.setTag(null);
        this.setContainedBinding(this.layoutDialog);
        this.setContainedBinding(this.layoutHeader);
        this.firstRunView.setTag(null);
        this.spentTimeText.setTag(null);
        this.earningsText.setTag(null);
        this.nextLevelTimeText.setTag(null);
        this.balanceText.setTag(null);
        this.levelText.setTag(null);
        this.setRootTag(view);
        this.callback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    /**
     * Only a whole-object change of the dialog marks bit 2, and other field ids return false.
     */
    public final boolean onChangeLayoutDialog(DialogEndSessionBindingBase layoutDialog, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Field _all means the whole object changed. Fields totalSpentSessionTime and
     * nextLevelLeftSessionTime only refresh the spent time and the next-level time.
     */
    public final boolean onChangeSessionData(SessionData data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else if (fieldId == BR.totalSpentSessionTime) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        } else if (fieldId == BR.nextLevelLeftSessionTime) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Field _all refreshes both earnings and balance. Field earningInVelveraCoins, bit 32,
     * refreshes only the earnings text.
     */
    public final boolean onChangeEarnings(SessionData.CurrentEarningsData data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else if (fieldId != BR.earningInVelveraCoins) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirty = 0;
        // Reading and clearing the bits in one locked step means a change that arrives mid-pass
        // sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        View.OnClickListener listener = this.clickListener;
        SessionData data = this.sessionData;
        boolean firstRun = false;
        boolean firstRunNeg = false;

        long firstRunDirty = dirty & 256L;
        if (firstRunDirty != 0L) {
            // The first-run preference is read only on a full rebind, so later data or listener
            // changes do not re-check it.
            firstRun = UserPreferences.INSTANCE.isFirstRun();
            firstRunNeg = !firstRun;
        }

        String balanceValue = null;
        int cyberGirl = 0;
        String level = null;
        String spentTimeValue = null;
        String nextLevelTimeValue = null;
        String earningsValue = null;

        // Mask 272 is bits 256 and 16, meaning a full rebind or a new listener.
        long listenerDirty = dirty & 272L;
        // Mask 492 is every bit that feeds a data-derived value: 256, 128, 64, 32, 8 and 4. Header
        // or dialog bits 1 and 2 on their own skip this block.
        if ((dirty & 492L) != 0L) {

            long spentTime = 0L;

            long leftTime;
            // Mask 328 is 256, 64 and 8. Example: a totalSpentSessionTime change alone sets 64,
            // which passes 492 and 328 but fails 392, 300 and 264, so only the spent-time text is
            // recomputed and written.
            if ((dirty & 328L) != 0L) {
                if (data != null) {
                    spentTime = data.getTotalSpentSessionTime();
                }
                // Null data formats 0. The value is multiplied by 1000 before formatting, so 90
                // becomes 90000.
                spentTimeValue = TimeFormatter.formatDuration(spentTime * 1000);
            }

            // Mask 392 is 256, 128 and 8: this field's own bit plus the whole-data and full-rebind
            // bits.
            if ((dirty & 392L) != 0L) {
                leftTime = 0L;
                if (data != null) {
                    leftTime = data.getNextLevelLeftSessionTime();
                }
                nextLevelTimeValue = TimeFormatter.formatDuration(leftTime * 1000);
            }

            // Mask 300 is 256, 32, 8 and 4.
            if ((dirty & 300L) != 0L) {
                SessionData.CurrentEarningsData earnings = null;
                if (data != null) {
                    earnings = data.getCurrentEarningsData();
                }

                // Moves observation on local field 2 to the earnings object that data currently
                // returns, or drops it when that object is null, so onChangeEarnings follows a
                // replaced earnings object.
                this.updateRegistration(2, earnings);
                if (earnings != null) {
                    earningsValue = earnings.getEarningInVelveraCoins();
                }

                // 268 leaves out bit 32, so an earningInVelveraCoins change alone leaves the balance
                // alone.
                if ((dirty & 268L) != 0L && earnings != null) {
                    balanceValue = earnings.getBalanceWithCurrency();
                }
            }

            // Mask 264 is 256 and 8, so the level and the image change only with a new data object
            // or a full rebind, and no per-field bit covers them.
            if ((dirty & 264L) != 0L && data != null) {
                level = data.getCurrentLevel();
                cyberGirl = data.getCyberGirl();
            }
        }

        if (firstRunDirty != 0L) {
            // Setup runs only on a full rebind: the action callback, visibility from !firstRun for
            // the content frame and from firstRun for the image and firstRunView, click
            // animations, and fixed header button flags.
            this.actionView.setOnClickListener(this.callback);
            BindingAdapters.setVisible(this.contentFrame, firstRunNeg);
            BindingAdapters.setVisible(this.cyberGirlImage, firstRun);
            ViewBindingAdapters.setClickAnimation(this.cyberGirlImage, true);
            ViewBindingAdapters.setClickAnimation(this.decorImage, true);
            this.layoutHeader.setShowBack(true);
            this.layoutHeader.setShowMenu(false);
            BindingAdapters.setVisible(this.firstRunView, firstRun);
        }

        if ((dirty & 264L) != 0L) {
            this.cyberGirlImage.setImageResource(cyberGirl);
            // The dialog binding receives the same data object whenever the level and image
            // refresh.
            layoutDialog.setSessionData(data);
            BindingAdapters.setText(this.levelText, level);
        }

        if (listenerDirty != 0L) {
            // The listener goes to both included bindings so their clicks reach the same handler.
            layoutDialog.setClickListener(listener);
            this.layoutHeader.setClickListener(listener);
        }

        // Each text is written under the same mask that computed it, so a value left null by a
        // skipped branch is never written.
        if ((dirty & 328L) != 0L) {
            BindingAdapters.setText(this.spentTimeText, spentTimeValue);
        }

        if ((dirty & 300L) != 0L) {
            BindingAdapters.setText(this.earningsText, earningsValue);
        }

        if ((dirty & 392L) != 0L) {
            BindingAdapters.setText(this.nextLevelTimeText, nextLevelTimeValue);
        }

        if ((dirty & 268L) != 0L) {
            BindingAdapters.setText(this.balanceText, balanceValue);
        }

        // The included bindings run after this binding's own updates, header first and then
        // dialog.
        executeBindingsOn(this.layoutHeader);
        executeBindingsOn(this.layoutDialog);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed, and bit 256 passes every mask in
            // executeBindings.
            this.dirtyFlags = 256L;
        }

        // Both includes are invalidated as well, so they rebind fully alongside this one.
        layoutHeader.invalidateAll();
        layoutDialog.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if this binding or either included binding still holds unapplied
        // bits.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        if (layoutHeader.hasPendingBindings()) {
            return true;
        }

        if (layoutDialog.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // The setters notify with the same ids.
        if (BR.clickListener == variableId) {
            setListener((View.OnClickListener) value);
        } else {
            if (BR.sessionData != variableId) {
                return false;
            }

            setSessionData((SessionData) value);
        }

        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutHeader((ToolbarBinding) object, fieldId);
            case 1:
                return onChangeLayoutDialog((DialogEndSessionBindingBase) object, fieldId);
            case 2:
                return onChangeEarnings((SessionData.CurrentEarningsData) object, fieldId);
            case 3:
                return onChangeSessionData((SessionData) object, fieldId);
        }

        return false;
    }

    private boolean onChangeLayoutHeader(ToolbarBinding layoutHeader, int fieldId) {
        // Only a whole-object change of the header marks bit 1.
        if(fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setListener(@Nullable View.OnClickListener listener) {
        // The listener is stored before the bit is set, so the requested pass reads the new one.
        // onViewClick also reads it at click time.
        this.clickListener = listener;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setSessionData(@Nullable SessionData sessionData) {
        // Registering first means changes on the new object, not the old one, reach
        // onChangeSessionData.
        this.updateRegistration(3, sessionData);
        this.sessionData = sessionData;
        synchronized (this) {
            // Bit 8 is in every data mask (328, 392, 300, 268 and 264), so a new object refreshes
            // every text, the image and the dialog's data.
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.sessionData);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutDialog.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onViewClick(int v, View view) {
        // clickListener is read at click time, and when none is set the click is dropped.
        View.OnClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    static {
        // Under the root at index 0, the layout_toolbar include fills slot 11 and the
        // dialog_end_session include fills slot 12.
        includedLayouts = new ViewDataBinding.IncludedLayouts(29);
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar", "dialog_end_session"}, new int[]{11, 12}, new int[]{R.layout.y, R.layout.m});
        viewIds = new SparseIntArray();
        // Each id maps to its binding slot, 13 through 28, matching the casts in the constructor.
        viewIds.put(R.id.M, 13);
        viewIds.put(R.id.J, 14);
        viewIds.put(R.id.o, 15);
        viewIds.put(R.id.L, 16);
        viewIds.put(R.id.K, 17);
        viewIds.put(R.id.A1, 18);
        viewIds.put(R.id.S1, 19);
        viewIds.put(R.id.e0, 20);
        viewIds.put(R.id.c0, 21);
        viewIds.put(R.id.I1, 22);
        viewIds.put(R.id.R1, 23);
        viewIds.put(R.id.v1, 24);
        viewIds.put(R.id.U, 25);
        viewIds.put(R.id.d0, 26);
        viewIds.put(R.id.m0, 27);
        viewIds.put(R.id.w1, 28);
    }
}
