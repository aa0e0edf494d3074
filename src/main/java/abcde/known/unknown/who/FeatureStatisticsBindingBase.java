/*
 * Holds the statistics card's views plus the two values bound to it: a click handler and a
 * UserStatistics. The constructor receives every view, passes the component, root and local field
 * count to ViewDataBinding, and stores each view in a final field. setClickHandler and
 * setStatistics are left to the subclass. getStatistics returns the protected statistics field, so
 * it reflects setStatistics only to the extent that the subclass writes that field. inflate is the
 * entry point: it inflates the card's layout without a parent and returns a
 * FeatureStatisticsBinding over it.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.shared.model.UserStatistics;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/** Binding base for layout_user_statistics, implemented by FeatureStatisticsBinding: the floating statistics card. */
public abstract class FeatureStatisticsBindingBase extends ViewDataBinding {
    public final AppCompatImageView creditsIcon;
    public final AppCompatImageView activeUsersIcon;
    /**
     * A ConstraintLayout Barrier draws nothing; it gives other views an edge that follows the
     * farthest side of a group of views.
     */
    public final Barrier barrier;
    public final AppCompatImageView actionIcon;
    public final AppCompatImageView balanceIcon;
    public final AppCompatImageView headerIcon;
    public final AppCompatImageView referralsIcon;
    public final MaterialTextView creditsLabel;
    public final MaterialTextView balanceLabel;
    public final MaterialTextView activeUsersLabel;
    public final MaterialTextView referralsLabel;
    public final MaterialTextView sessionTimeLabel;
    public final ConstraintLayout container;
    public final LinearProgressIndicator progressBar;
    public final MaterialTextView creditsText;
    public final MaterialTextView balanceText;
    public final MaterialTextView activeUsersText;
    public final MaterialTextView titleText;
    public final MaterialTextView referralsText;
    public final AppCompatTextView txtLoading;
    public final MaterialTextView sessionTimeText;
    /**
     * Null until the subclass stores a handler; this class gives no default.
     */
    protected View.OnClickListener clickHandler;
    protected UserStatistics statistics;

    /**
     * The order of the view parameters must match the order the caller passes them. Eleven of them
     * are MaterialTextView and six are AppCompatImageView, so swapping two still compiles but
     * binds the wrong view. The component is typed Object because ViewDataBinding's constructor
     * takes it that way.
     */
    protected FeatureStatisticsBindingBase(Object component, View root, int localFieldCount, AppCompatImageView creditsIcon,
            AppCompatImageView activeUsersIcon, Barrier barrier, AppCompatImageView actionIcon, AppCompatImageView balanceIcon,
            AppCompatImageView headerIcon, AppCompatImageView referralsIcon, MaterialTextView creditsLabel, MaterialTextView balanceLabel,
            MaterialTextView activeUsersLabel, MaterialTextView referralsLabel, MaterialTextView sessionTimeLabel, ConstraintLayout container,
            LinearProgressIndicator progressBar, MaterialTextView creditsText, MaterialTextView balanceText, MaterialTextView activeUsersText,
            MaterialTextView titleText, MaterialTextView referralsText, AppCompatTextView txtLoading, MaterialTextView sessionTimeText) {
        // localFieldCount sizes the slots ViewDataBinding keeps for observed fields.
        super(component, root, localFieldCount);
        this.creditsIcon = creditsIcon;
        this.activeUsersIcon = activeUsersIcon;
        this.barrier = barrier;
        this.actionIcon = actionIcon;
        this.balanceIcon = balanceIcon;
        this.headerIcon = headerIcon;
        this.referralsIcon = referralsIcon;
        this.creditsLabel = creditsLabel;
        this.balanceLabel = balanceLabel;
        this.activeUsersLabel = activeUsersLabel;
        this.referralsLabel = referralsLabel;
        this.sessionTimeLabel = sessionTimeLabel;
        this.container = container;
        this.progressBar = progressBar;
        this.creditsText = creditsText;
        this.balanceText = balanceText;
        this.activeUsersText = activeUsersText;
        this.titleText = titleText;
        this.referralsText = referralsText;
        this.txtLoading = txtLoading;
        this.sessionTimeText = sessionTimeText;
    }

    /**
     * Abstract, so whether a new handler triggers a rebind is up to the subclass.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener handler);

    public abstract void setStatistics(@Nullable UserStatistics statistics);

    @Nullable
    public UserStatistics getStatistics() {
        return statistics;
    }

    @NonNull
    public static FeatureStatisticsBindingBase inflate(@NonNull LayoutInflater inflater) {
        // A null parent means attributes such as the XML root's layout_width are not applied until
        // the card is added to a parent. The declared return type is the base, so callers see only
        // these members.
        return new FeatureStatisticsBinding(null, inflater.inflate(R.layout.layout_user_statistics, null, false));
    }
}
