/*
 * Abstract data binding for the earnings screen. The constructor only stores views a subclass has
 * already found, including nested bindings for the loading layout and the toolbar, and three
 * bindable variables hold the user, the earnings list adapter and a click handler. The setters are
 * abstract, so how each variable reaches the views is left to ProfileEarningBinding, the class
 * that inflate builds. inflate creates the layout with no parent and no binding component.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.shared.model.User;
import com.app.development.cyber.girl.shared.views.RoundedBarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** Binding base for fragment_earning (implemented by ProfileEarningBinding): the user, filter tabs, earnings chart. */
public abstract class ProfileEarningBindingBase extends ViewDataBinding {
    @NonNull public final MaterialButton actionButton;
    @NonNull public final RoundedBarChart barChart;
    @NonNull public final Guideline guidelineEnd;
    @NonNull public final Guideline guidelineStart;
    @NonNull public final Guideline guidelineBottom;
    @NonNull public final Guideline guidelineTop;
    @NonNull public final View divider;
    @NonNull public final AppCompatImageView avatarImageView;
    @NonNull public final ConstraintLayout chartContainer;
    @NonNull public final ConstraintLayout tabsContainer;
    /**
     * A nested binding for the included loading layout, so its views are reached through it rather
     * than directly.
     */
    @NonNull public final LoadingLayoutProfileEarningBindingBase loadingLayout;
    @NonNull public final ConstraintLayout loadingContainer;
    /**
     * Likewise, the toolbar's views are reached through its own binding.
     */
    @NonNull public final ToolbarBinding toolbar;
    @NonNull public final AppCompatImageView balanceIcon;
    @NonNull public final RecyclerView earningsRecyclerView;
    @NonNull public final MaterialTextView balanceTextView;
    @NonNull public final MaterialTextView nameTextView;
    @Bindable protected User user;
    @Bindable protected EarningsAdapter adapter;
    @Bindable protected View.OnClickListener clickHandler;

    protected ProfileEarningBindingBase(Object component, View root, int localFieldCount, MaterialButton actionButton, RoundedBarChart barChart,
            Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineBottom, Guideline guidelineTop, View divider,
            AppCompatImageView avatarImageView, ConstraintLayout chartContainer, ConstraintLayout tabsContainer, LoadingLayoutProfileEarningBindingBase loadingLayout,
            ConstraintLayout loadingContainer, ToolbarBinding toolbar, AppCompatImageView balanceIcon, RecyclerView earningsRecyclerView,
            MaterialTextView balanceTextView, MaterialTextView nameTextView) {
        // localFieldCount is passed through unchanged and tells the base binding how many
        // observable fields to track.
        super(component, root, localFieldCount);
        this.actionButton = actionButton;
        this.barChart = barChart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.divider = divider;
        this.avatarImageView = avatarImageView;
        this.chartContainer = chartContainer;
        this.tabsContainer = tabsContainer;
        this.loadingLayout = loadingLayout;
        this.loadingContainer = loadingContainer;
        this.toolbar = toolbar;
        this.balanceIcon = balanceIcon;
        this.earningsRecyclerView = earningsRecyclerView;
        this.balanceTextView = balanceTextView;
        this.nameTextView = nameTextView;
    }

    public abstract void setUser(@Nullable User user);

    public abstract void setAdapter(@Nullable EarningsAdapter adapter);

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    @NonNull
    public static ProfileEarningBindingBase inflate(@NonNull LayoutInflater inflater) {
        // Returns the ProfileEarningBinding subclass; with no parent the caller attaches the root,
        // and the layout params of the root element are not applied.
        return new ProfileEarningBinding(null, inflater.inflate(R.layout.fragment_earning, null, false));
    }
}
