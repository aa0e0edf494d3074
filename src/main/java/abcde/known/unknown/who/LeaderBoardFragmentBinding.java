/*
 * Data-binding class for the leaderboard screen. It takes an adapter and up to three
 * LeaderBoardUser objects through setters or setVariable, records each change as a bit in
 * mDirtyFlags, and in executeBindings writes only the views those bits select. Views come from
 * mapBindings as a 28-slot array, which the second constructor casts and hands to the base class.
 * The included toolbar and loading layouts are child bindings that are invalidated, queried and
 * executed together with this one. Bit 128 is a full refresh and is part of every mask tested in
 * executeBindings, and the collapsing toolbar's title is enabled only when all three users are
 * null.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.development.cyber.girl.BR;
import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.ui.leaderboard.model.LeaderBoardUser;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public class LeaderBoardFragmentBinding extends BaseLeaderBoardBinding {

    /**
     * Two layouts are included under the root view in slot 0: the toolbar goes into slot 22 and
     * the loading layout into slot 23, each with its layout resource.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag; they fill slots 24 to 27 of the
     * bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar", "loading_layout_leader_board"},
                new int[]{22, 23}, new int[]{R.layout.y, R.layout.B});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.o0, 24);
        sViewsWithIds.put(R.id.b0, 25);
        sViewsWithIds.put(R.id.X, 26);
        sViewsWithIds.put(R.id.h0, 27);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 128. Bits are
     * 1 toolbar child, 2 loading child, 8 adapter, 16/32/64 first/second/third user and 128 full
     * refresh; 256 to 2048 exist only in executeBindings' local copy.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final LeaderBoardHeaderBinding toolbarBinding;

    public LeaderBoardFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 28 slots using the include and id tables, then delegates to the constructor that
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public LeaderBoardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields, which onFieldChange numbers 0 for the
        // toolbar child and 1 for the loading child.
        super(bindingComponent, root, 2, (CollapsingToolbarLayout) bindings[1], (ShapeableImageView) bindings[10], (AppCompatImageView) bindings[26], (ShapeableImageView) bindings[4]
                , (AppCompatImageView) bindings[25], (ShapeableImageView) bindings[16], (AppCompatImageView) bindings[27], (CoordinatorLayout) bindings[24]
                , (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[14], (LayoutToolbarBinding) bindings[22],
                (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[17]
                , (LoadingLayoutBinding) bindings[23], (RecyclerView) bindings[20], (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[19], (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[15]);
        // Tags on bound views are cleared once mapping has located them.
        this.collapsingToolbar.setTag(null);
        this.thirdUserImage.setTag(null);
        this.firstUserImage.setTag(null);
        this.secondUserImage.setTag(null);
        this.thirdPlaceholder.setTag(null);
        this.firstPlaceholder.setTag(null);
        this.secondPlaceholder.setTag(null);
        // Links the included toolbar binding to this one as its container; the loading layout is
        // linked the same way below.
        setContainedBinding(this.toolbarLayout);
        this.firstPlaceLabel.setTag(null);
        this.secondPlaceLabel.setTag(null);
        this.thirdPlaceLabel.setTag(null);
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        Object containedBinding = bindings[21];
        // The header view is wrapped only when the inflated layout supplied one.
        toolbarBinding = containedBinding != null ? LeaderBoardHeaderBinding.bind((View) containedBinding) : null;
        this.leaderBoardList.setTag(null);
        this.thirdTimeView.setTag(null);
        this.thirdNameView.setTag(null);
        this.thirdRankView.setTag(null);
        this.firstTimeView.setTag(null);
        this.firstNameView.setTag(null);
        this.firstRankView.setTag(null);
        this.secondTimeView.setTag(null);
        this.secondNameView.setTag(null);
        this.secondRankView.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so any earlier bits are replaced by the single
            // full-refresh bit, which every mask in executeBindings includes.
            mDirtyFlags = 128L;
        }
        // Children are invalidated as well, because their state is not tracked in this binding's
        // flags.
        this.toolbarLayout.invalidateAll();
        this.loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first; a child with pending work also counts as pending.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the toolbar child and 1 is the loading child; any other id is reported as
        // unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarLayout((LayoutToolbarBinding) object, fieldId);
            case 1:
                return onChangeLoadingLayout((LoadingLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarLayout(LayoutToolbarBinding toolbarLayout, int fieldId) {
        // Only a whole-object change of the child sets a bit; any other field id returns false and
        // leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                // No block in executeBindings tests bit 1 or 2; the children are executed on every
                // pass regardless.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoadingLayout(LoadingLayoutBinding loadingLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not applied.
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((LeaderBoardAdapter) variable);
        } else if (BR.rankOne == variableId) {
            setFirstUser((LeaderBoardUser) variable);
        } else if (BR.rankTwo == variableId) {
            setSecondUser((LeaderBoardUser) variable);
        } else if (BR.rankThree == variableId) {
            setThirdUser((LeaderBoardUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Stores the listener without setting a dirty bit or requesting a rebind, so
        // executeBindings does not react to this call.
        this.mClickListener = clickListener;
    }

    @Override
    public void setAdapter(@Nullable LeaderBoardAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // Bit 8 falls inside mask 136, so the list receives the new adapter on the next pass.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.adapter);
        // The rebind is requested rather than run here, so several setter calls can be applied in
        // one pass.
        super.requestRebind();
    }

    @Override
    public void setFirstUser(@Nullable LeaderBoardUser firstUser) {
        this.firstUser = firstUser;
        synchronized (this) {
            // Bit 16 selects the first-place block (mask 144) and the toolbar-title logic (mask
            // 240).
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.rankOne);
        super.requestRebind();
    }

    @Override
    public void setSecondUser(@Nullable LeaderBoardUser secondUser) {
        this.secondUser = secondUser;
        synchronized (this) {
            // Bit 32 selects the second-place block (mask 160) and the toolbar-title logic (mask
            // 240).
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(BR.rankTwo);
        super.requestRebind();
    }

    @Override
    public void setThirdUser(@Nullable LeaderBoardUser thirdUser) {
        this.thirdUser = thirdUser;
        synchronized (this) {
            // Bit 64 selects the third-place block (mask 192) and the toolbar-title logic (mask
            // 240).
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(BR.rankThree);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter that runs during this pass sets bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LeaderBoardAdapter adapter = this.adapter;
        LeaderBoardUser fUser = this.firstUser;
        LeaderBoardUser sUser = this.secondUser;
        LeaderBoardUser tUser = this.thirdUser;
        String firstName;
        String firstTime;
        boolean firstEmpty;
        String firstRank;
        Integer firstUserimage;
        // 144 is 128|16: a full refresh or a new first user. A null user yields rank "0", null
        // texts and a null image, with firstEmpty true.
        if ((144 & dirtyFlags) != 0) {
            int firstRankValue;
            if (fUser != null) {
                firstName = fUser.getName();
                firstTime = fUser.getFormatedTimeSpent();
                firstRankValue = fUser.getRank();
                firstUserimage = fUser.getUserImage();
            } else {
                firstName = null;
                firstRankValue = 0;
                firstTime = null;
                firstUserimage = null;
            }
            firstEmpty = fUser == null;
            firstRank = String.valueOf(firstRankValue);
        } else {
            firstName = null;
            firstRank = null;
            firstUserimage = null;
            firstTime = null;
            firstEmpty = false;
        }
        boolean secondEmpty;
        Integer secondUserimage;
        String secondTime;
        String secondRank;
        String secondName;
        // 160 is 128|32: a full refresh or a new second user. A null user again gives rank "0" and
        // secondEmpty true.
        if ((160 & dirtyFlags) != 0) {
            secondEmpty = sUser == null;
            int secondRankValue;
            if (sUser != null) {
                secondRankValue = sUser.getRank();
                secondName = sUser.getName();
                secondUserimage = sUser.getUserImage();
                secondTime = sUser.getFormatedTimeSpent();
            } else {
                secondRankValue = 0;
                secondName = null;
                secondUserimage = null;
                secondTime = null;
            }
            secondRank = String.valueOf(secondRankValue);
        } else {
            secondRank = null;
            secondName = null;
            secondUserimage = null;
            secondEmpty = false;
            secondTime = null;
        }
        boolean thirdEmpty;
        String thirdTime;
        String thirdName;
        String thirdRank;
        Integer thirdUserimage;
        // 240 is 128|16|32|64, meaning any user changed. The third user's values are read only
        // under 192 (128|64), but its emptiness feeds the toolbar title whenever any user changed.
        if ((240 & dirtyFlags) != 0) {
            if ((192 & dirtyFlags) != 0) {
                int thirdRankValue;
                if (tUser != null) {
                    thirdTime = tUser.getFormatedTimeSpent();
                    thirdName = tUser.getName();
                    thirdRankValue = tUser.getRank();
                    thirdUserimage = tUser.getUserImage();
                } else {
                    thirdRankValue = 0;
                    thirdUserimage = null;
                    thirdTime = null;
                    thirdName = null;
                }
                thirdRank = String.valueOf(thirdRankValue);
            } else {
                thirdRank = null;
                thirdUserimage = null;
                thirdTime = null;
                thirdName = null;
            }
            thirdEmpty = tUser == null;
            if ((240 & dirtyFlags) != 0) {
                if (thirdEmpty) {
                    // 2048 records that third place is empty, so the next step re-reads the first
                    // user directly.
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
        } else {
            thirdRank = null;
            thirdUserimage = null;
            thirdEmpty = false;
            thirdTime = null;
            thirdName = null;
        }
        // When only the second user changed, firstEmpty still holds its default false, so under
        // 2048 the first user is checked again. For example, dirty 32 with the third user null and
        // the first present gives firstMissing false.
        boolean firstMissing = (2048 & dirtyFlags) != 0 ? fUser == null : firstEmpty;
        boolean thirdAndFirstEmpty;
        if ((240 & dirtyFlags) != 0) {
            thirdAndFirstEmpty = thirdEmpty ? firstMissing : false;
            if ((240 & dirtyFlags) != 0) {
                if (thirdAndFirstEmpty) {
                    // 512 records that the third and first users are both empty, so secondMissing
                    // re-reads the second user directly.
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
        } else {
            thirdAndFirstEmpty = false;
        }
        boolean secondMissing = (512 & dirtyFlags) != 0 ? sUser == null : secondEmpty;
        boolean allEmpty;
        if ((240 & dirtyFlags) != 0) {
            // After a full refresh with all three users null, allEmpty is true; any single
            // non-null user makes it false.
            allEmpty = thirdAndFirstEmpty ? secondMissing : false;
        } else {
            allEmpty = false;
        }
        if ((240 & dirtyFlags) != 0) {
            BindingAdapters.setTitleEnabled(this.collapsingToolbar, allEmpty);
        }
        // Each place's image, placeholder and texts are written only when that place's user or a
        // full refresh is dirty.
        if ((192 & dirtyFlags) != 0) {
            BindingAdapters.setUserImage(this.thirdUserImage, thirdUserimage);
            BindingAdapters.setPlaceholderVisibility(this.thirdPlaceholder, thirdEmpty);
            BindingAdapters.setText(this.thirdTimeView, thirdTime);
            BindingAdapters.setText(this.thirdNameView, thirdName);
            BindingAdapters.setText(this.thirdRankView, thirdRank);
        }
        if ((144 & dirtyFlags) != 0) {
            BindingAdapters.setUserImage(this.firstUserImage, firstUserimage);
            BindingAdapters.setPlaceholderVisibility(this.firstPlaceholder, firstMissing);
            BindingAdapters.setText(this.firstTimeView, firstTime);
            BindingAdapters.setText(this.firstNameView, firstName);
            BindingAdapters.setText(this.firstRankView, firstRank);
        }
        if ((160 & dirtyFlags) != 0) {
            BindingAdapters.setUserImage(this.secondUserImage, secondUserimage);
            BindingAdapters.setPlaceholderVisibility(this.secondPlaceholder, secondMissing);
            BindingAdapters.setText(this.secondTimeView, secondTime);
            BindingAdapters.setText(this.secondNameView, secondName);
            BindingAdapters.setText(this.secondRankView, secondRank);
        }
        if ((128 & dirtyFlags) != 0) {
            // Static titles and label visibilities are set only on a full refresh; the title is
            // prefixed with a line break.
            this.toolbarLayout.setTitle("\n" + getRoot().getResources().getString(R.string.U));
            this.toolbarLayout.setShowBack(Boolean.TRUE);
            this.toolbarLayout.setSubTitle(getRoot().getResources().getString(R.string.W));
            BindingAdapters.setVisible(this.firstPlaceLabel, true);
            BindingAdapters.setVisible(this.secondPlaceLabel, true);
            BindingAdapters.setVisible(this.thirdPlaceLabel, true);
            BindingAdapters.setVisible(this.thirdTimeView, true);
            BindingAdapters.setVisible(this.thirdNameView, true);
            BindingAdapters.setVisible(this.firstTimeView, true);
            BindingAdapters.setVisible(this.firstNameView, true);
            BindingAdapters.setVisible(this.secondTimeView, true);
            BindingAdapters.setVisible(this.secondNameView, true);
        }
        if ((136 & dirtyFlags) != 0) {
            // 136 is 128|8: a full refresh or a new adapter.
            this.leaderBoardList.setAdapter(adapter);
        }
        // Children apply their own pending bindings on every pass, after this binding's views.
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
    }
}
