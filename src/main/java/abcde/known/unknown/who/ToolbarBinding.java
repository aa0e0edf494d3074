/*
 * An abstract binding for the toolbar layout. It holds the toolbar's views as the concrete
 * subclass passes them in, and declares setters for its texts, show flags and click listener. The
 * static factories inflate layout_toolbar and wrap its root in a LayoutToolbarBinding through
 * bind.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.development.cyber.girl.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding base for layout_toolbar (R.layout.y), implemented by LayoutToolbarBinding. Every button
 * is hidden until its show flag is true and reports clicks to the one click listener.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final MaterialTextView txtTitle;
    @NonNull
    public final MaterialTextView txtSubTitle;
    @NonNull
    public final AppCompatImageView btnDownloadFeature;
    @NonNull
    public final AppCompatImageView btnAdDebugger;
    @NonNull
    public final AppCompatImageView btnMenu;
    @NonNull
    public final AppCompatImageView btnClose;
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mSubTitle;
    @Bindable
    protected Boolean mShowBack;
    @Bindable
    protected Boolean mShowClose;
    protected Boolean mShowMenu;
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected Boolean mShowDownloadFeature;
    @Bindable
    protected Boolean mShowAdDebuggerOption;

    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView btnBack, MaterialTextView txtTitle,
            MaterialTextView txtSubTitle, AppCompatImageView btnDownloadFeature, AppCompatImageView btnAdDebugger, AppCompatImageView btnMenu,
            AppCompatImageView btnClose) {
        // localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields
        // by it.
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.txtTitle = txtTitle;
        this.txtSubTitle = txtSubTitle;
        this.btnDownloadFeature = btnDownloadFeature;
        this.btnAdDebugger = btnAdDebugger;
        this.btnMenu = btnMenu;
        this.btnClose = btnClose;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setSubTitle(@Nullable String subTitle);

    public abstract void setShowBack(@Nullable Boolean showBack);

    public abstract void setShowClose(@Nullable Boolean showClose);

    public abstract void setShowMenu(@Nullable Boolean showMenu);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setShouldShowDownloadFeature(@Nullable Boolean showDownloadFeature);

    public abstract void setShouldShowDebuggerOption(@Nullable Boolean showAdDebuggerOption);

    /** The tutorial opened from settings shows a back button. */
    public void provideNavArgs(boolean inAppSettings) {
        // Only the back flag changes here, and the other flags keep whatever they were set to.
        setShowBack(inAppSettings);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the toolbar root's layout params are not resolved against a container,
        // and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating unattached and then adding the view by hand keeps view as the toolbar's root,
        // because inflating with attach set to true would return the parent instead. Passing root
        // still gives the view layout params from that parent.
        View view = inflater.inflate(R.layout.layout_toolbar, root, false);
        if (attachToRoot) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        // Each call makes a new binding object for the view, so callers keep the returned
        // instance, as ScreenBinding.include does.
        return new LayoutToolbarBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
