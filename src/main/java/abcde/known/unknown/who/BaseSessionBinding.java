/*
 * Holds the views of the session screen: guidelines, icons, label and value texts, the game
 * container, a first-run panel, and two included layouts (the header toolbar and the end-session
 * dialog). inflate first constructs bindings on the two include roots and then constructs
 * SessionBinding on the whole root. That order lets the constructor fall back to reading the
 * header's binding back from its view when the subclass passes none. The subclass implements the
 * setters for the click listener and sessionData; only sessionData has a getter here.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.ui.session.model.SessionData;

/** Binding base for activity_session, implemented by SessionBinding: the session screen (in the app or as overlay). */
public abstract class BaseSessionBinding extends ViewDataBinding {
    public final View layoutAppLoaderView;
    public final View actionView;
    public final FrameLayout contentFrame;
    public final Guideline guidelineTop;
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final AppCompatImageView cyberGirlImage;
    public final AppCompatImageView decorImage;
    public final AppCompatImageView btnMakeTransparent;
    public final AppCompatImageView earningsIcon;
    public final AppCompatImageView levelIcon;
    public final AppCompatImageView timeIcon;
    public final ConstraintLayout layoutGameContainer;
    public final ConstraintLayout sessionLayout;
    /**
     * Unlike layoutHeader, layoutDialog has no fallback lookup, so it is exactly the value the
     * subclass passes.
     */
    public final DialogEndSessionBindingBase layoutDialog;
    public final ToolbarBinding layoutHeader;
    public final ConstraintLayout firstRunView;
    public final AppCompatTextView earningsText;
    public final AppCompatTextView spentTimeText;
    public final AppCompatTextView earningsLabel;
    public final AppCompatTextView nextLevelTimeText;
    public final AppCompatTextView nextLevelLabel;
    public final AppCompatTextView firstRunText;
    public final AppCompatTextView levelText;
    public final AppCompatTextView balanceText;
    public final AppCompatTextView spentTimeLabel;
    public final AppCompatImageView balanceIcon;
    public final AppCompatImageView firstRunIcon;
    protected View.OnClickListener clickListener;
    protected SessionData sessionData;

    /**
     * The parameter list mirrors the field list. Many parameters share a type (Guideline,
     * AppCompatImageView, AppCompatTextView), so swapped arguments compile silently.
     */
    protected BaseSessionBinding(Object component, View root, int localFieldCount, View layoutAppLoaderView, View actionView,
            FrameLayout contentFrame, Guideline guidelineTop, Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart,
            AppCompatImageView cyberGirlImage, AppCompatImageView decorImage, AppCompatImageView btnMakeTransparent,
            AppCompatImageView earningsIcon, AppCompatImageView levelIcon, AppCompatImageView timeIcon, ConstraintLayout layoutGameContainer,
            ConstraintLayout sessionLayout, DialogEndSessionBindingBase layoutDialog, ToolbarBinding layoutHeader, ConstraintLayout firstRunView,
            AppCompatTextView earningsText, AppCompatTextView spentTimeText, AppCompatTextView earningsLabel, AppCompatTextView nextLevelTimeText,
            AppCompatTextView nextLevelLabel, AppCompatTextView firstRunText, AppCompatTextView levelText, AppCompatTextView balanceText,
            AppCompatTextView spentTimeLabel, AppCompatImageView balanceIcon, AppCompatImageView firstRunIcon) {
        super(component, root, localFieldCount);
        this.layoutAppLoaderView = layoutAppLoaderView;
        this.actionView = actionView;
        this.contentFrame = contentFrame;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.cyberGirlImage = cyberGirlImage;
        this.decorImage = decorImage;
        this.btnMakeTransparent = btnMakeTransparent;
        this.earningsIcon = earningsIcon;
        this.levelIcon = levelIcon;
        this.timeIcon = timeIcon;
        this.layoutGameContainer = layoutGameContainer;
        this.sessionLayout = sessionLayout;
        this.layoutDialog = layoutDialog;
        // Bound by inflate when no app-wide mapper bound it (its root tag is cleared then).
        this.layoutHeader = layoutHeader != null ? layoutHeader : DataBindingUtil.getBinding(root.findViewById(R.id.layout_header));
        this.firstRunView = firstRunView;
        this.earningsText = earningsText;
        this.spentTimeText = spentTimeText;
        this.earningsLabel = earningsLabel;
        this.nextLevelTimeText = nextLevelTimeText;
        this.nextLevelLabel = nextLevelLabel;
        this.firstRunText = firstRunText;
        this.levelText = levelText;
        this.balanceText = balanceText;
        this.spentTimeLabel = spentTimeLabel;
        this.balanceIcon = balanceIcon;
        this.firstRunIcon = firstRunIcon;
    }

    /**
     * A single listener is handed over for the whole screen. How it is spread across the views is
     * up to the subclass.
     */
    public abstract void setListener(@Nullable View.OnClickListener listener);

    public abstract void setSessionData(@Nullable SessionData sessionData);

    /**
     * Returns the field as it stands: null until a value has been stored in it.
     */
    @Nullable
    public SessionData getSessionData() {
        return sessionData;
    }

    @NonNull
    public static BaseSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container.
        View root = inflater.inflate(R.layout.activity_session, null, false);
        // The includes are bound here, so they do not need the app-wide mapper.
        new LayoutToolbarBinding(null, root.findViewById(R.id.layout_header));
        new DialogEndSessionBinding(null, root.findViewById(R.id.layout_dialog));
        return new SessionBinding(null, root);
    }
}
