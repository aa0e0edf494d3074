/*
 * Holds the view references of a leaderboard screen: a podium of three places, a collapsing
 * toolbar, two included layouts and a ranked RecyclerView. The concrete subclass finds every view
 * and hands them to the protected constructor, which only stores them. The subclass also
 * implements the abstract setters, which keep the adapter and the three podium users in the
 * protected variables. inflate is the single entry point here, and it always yields a
 * LeaderBoardFragmentBinding.
 */
package abcde.known.unknown.who;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.development.cyber.girl.ui.leaderboard.model.LeaderBoardUser;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

/** Binding base for fragment_leader_board (implemented by LeaderBoardFragmentBinding): podium of three and the ranked list. */
public abstract class BaseLeaderBoardBinding extends ViewDataBinding {
    /**
     * Each podium place has a parallel set of views: user image, medal, placeholder, place label,
     * and name, rank and time text. A layout change to one place usually needs the matching fields
     * of the other two.
     */
    @NonNull public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull public final ShapeableImageView thirdUserImage;
    @NonNull public final AppCompatImageView thirdMedal;
    @NonNull public final ShapeableImageView firstUserImage;
    @NonNull public final AppCompatImageView firstMedal;
    @NonNull public final ShapeableImageView secondUserImage;
    @NonNull public final AppCompatImageView secondMedal;
    @NonNull public final CoordinatorLayout coordinatorLayout;
    @NonNull public final ConstraintLayout thirdPlaceholder;
    @NonNull public final ConstraintLayout firstPlaceholder;
    @NonNull public final ConstraintLayout secondPlaceholder;
    /**
     * toolbarLayout and loadingLayout are nested bindings rather than views, so their own
     * variables are set through those binding objects.
     */
    @NonNull public final LayoutToolbarBinding toolbarLayout;
    @NonNull public final AppCompatTextView firstPlaceLabel;
    @NonNull public final AppCompatTextView secondPlaceLabel;
    @NonNull public final AppCompatTextView thirdPlaceLabel;
    @NonNull public final LoadingLayoutBinding loadingLayout;
    @NonNull public final RecyclerView leaderBoardList;
    @NonNull public final AppCompatTextView thirdTimeView;
    @NonNull public final AppCompatTextView thirdNameView;
    @NonNull public final AppCompatTextView thirdRankView;
    @NonNull public final AppCompatTextView firstTimeView;
    @NonNull public final AppCompatTextView firstNameView;
    @NonNull public final AppCompatTextView firstRankView;
    @NonNull public final AppCompatTextView secondTimeView;
    @NonNull public final AppCompatTextView secondNameView;
    @NonNull public final AppCompatTextView secondRankView;
    /**
     * These are set through the subclass. Every setter below accepts null, so each of these may be
     * null when the views are bound.
     */
    @Bindable protected View.OnClickListener mClickListener;
    @Bindable protected LeaderBoardAdapter adapter;
    @Bindable protected LeaderBoardUser firstUser;
    @Bindable protected LeaderBoardUser secondUser;
    @Bindable protected LeaderBoardUser thirdUser;

    /**
     * Arguments are stored by position. Several neighbours share a type, such as the three
     * ShapeableImageView images and the many AppCompatTextView texts, so a subclass that passes
     * two of them in the wrong order still compiles but binds the wrong place.
     */
    protected BaseLeaderBoardBinding(Object component, View root, int localFieldCount, CollapsingToolbarLayout collapsingToolbar,
            ShapeableImageView thirdUserImage, AppCompatImageView thirdMedal, ShapeableImageView firstUserImage, AppCompatImageView firstMedal,
            ShapeableImageView secondUserImage, AppCompatImageView secondMedal, CoordinatorLayout coordinatorLayout, ConstraintLayout thirdPlaceholder,
            ConstraintLayout firstPlaceholder, ConstraintLayout secondPlaceholder, LayoutToolbarBinding toolbarLayout, AppCompatTextView firstPlaceLabel,
            AppCompatTextView secondPlaceLabel, AppCompatTextView thirdPlaceLabel, LoadingLayoutBinding loadingLayout, RecyclerView leaderBoardList,
            AppCompatTextView thirdTimeView, AppCompatTextView thirdNameView, AppCompatTextView thirdRankView, AppCompatTextView firstTimeView,
            AppCompatTextView firstNameView, AppCompatTextView firstRankView, AppCompatTextView secondTimeView, AppCompatTextView secondNameView,
            AppCompatTextView secondRankView) {
        // localFieldCount tells ViewDataBinding how many observable slots the subclass tracks.
        super(component, root, localFieldCount);
        this.collapsingToolbar = collapsingToolbar;
        this.thirdUserImage = thirdUserImage;
        this.thirdMedal = thirdMedal;
        this.firstUserImage = firstUserImage;
        this.firstMedal = firstMedal;
        this.secondUserImage = secondUserImage;
        this.secondMedal = secondMedal;
        this.coordinatorLayout = coordinatorLayout;
        this.thirdPlaceholder = thirdPlaceholder;
        this.firstPlaceholder = firstPlaceholder;
        this.secondPlaceholder = secondPlaceholder;
        this.toolbarLayout = toolbarLayout;
        this.firstPlaceLabel = firstPlaceLabel;
        this.secondPlaceLabel = secondPlaceLabel;
        this.thirdPlaceLabel = thirdPlaceLabel;
        this.loadingLayout = loadingLayout;
        this.leaderBoardList = leaderBoardList;
        this.thirdTimeView = thirdTimeView;
        this.thirdNameView = thirdNameView;
        this.thirdRankView = thirdRankView;
        this.firstTimeView = firstTimeView;
        this.firstNameView = firstNameView;
        this.firstRankView = firstRankView;
        this.secondTimeView = secondTimeView;
        this.secondNameView = secondNameView;
        this.secondRankView = secondRankView;
    }

    /**
     * Abstract, so the subclass decides how the adapter reaches leaderBoardList. Null is accepted.
     */
    public abstract void setAdapter(@Nullable LeaderBoardAdapter adapter);

    /**
     * The first, second and third setters each feed one podium place independently. A place whose
     * setter was never called keeps a null user.
     */
    public abstract void setFirstUser(@Nullable LeaderBoardUser firstUser);

    public abstract void setSecondUser(@Nullable LeaderBoardUser secondUser);

    public abstract void setThirdUser(@Nullable LeaderBoardUser thirdUser);

    @NonNull
    public static BaseLeaderBoardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment, and passes a null binding component. The
        // declared return type is the base class, so callers see only the members declared here.
        return new LeaderBoardFragmentBinding(null, inflater.inflate(com.app.development.cyber.girl.R.layout.fragment_leader_board, null, false));
    }
}
