/*
 * Abstract binding base that holds the views of the introduction pager as final fields. The
 * constructor assigns them in parameter order. The click listener and the active flag are held in
 * protected fields that subclasses fill through the two abstract setters. inflate builds the view
 * tree, prepares the included toolbar and returns a PagerBinding.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.development.cyber.girl.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding base of activity_introduction (the tutorial pager), implemented by PagerBinding:
 * firstImage goes back a page, secondImage forward, actionButton is next/skip/finish.
 */
public abstract class BaseFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView secondImage;
    @NonNull
    public final AppCompatImageView firstImage;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final Group group;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Guideline guidelineBottom;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Written by the subclass's setClickListener and read when its bindings run.
     */
    @Nullable
    protected View.OnClickListener clickListener;
    /**
     * Boxed, so null is a third state next to true and false.
     */
    @Nullable
    protected Boolean active;

    /**
     * Every field is assigned straight from its parameter. Parameters of the same type, such as
     * the four guidelines or the two images, would compile if swapped, so callers have to keep
     * this order.
     */
    protected BaseFragmentBinding(Object component, View root, int localFieldCount, AppCompatImageView secondImage,
            AppCompatImageView firstImage, MaterialButton actionButton, Group group, Guideline guideline, Guideline guidelineBottom,
            Guideline guidelineStart, Guideline guidelineEnd, ConstraintLayout rootLayout, ToolbarBinding toolbar, ViewPager2 viewPager) {
        super(component, root, localFieldCount);
        this.secondImage = secondImage;
        this.firstImage = firstImage;
        this.actionButton = actionButton;
        this.group = group;
        this.guideline = guideline;
        this.guidelineBottom = guidelineBottom;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setActive(@Nullable Boolean active);

    /** The included toolbar is bound first (binding clears its tag, put back here), so PagerBinding's include lookup finds it. */
    @NonNull
    public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so nothing is attached until the caller adds the root.
        View root = inflater.inflate(R.layout.activity_introduction, null, false);
        View toolbar = root.findViewById(R.id.toolbar);
        // Only the side effects of bind are needed. The ToolbarBinding it returns is not kept.
        ToolbarBinding.bind(toolbar);
        // The tag uses the include layout's name with index 0, the form that the include lookup
        // searches for.
        toolbar.setTag("layout/layout_toolbar_0");
        // The default component is passed, so a PagerBinding is returned through the base type.
        return new PagerBinding(DataBindingUtil.getDefaultComponent(), root);
    }
}
