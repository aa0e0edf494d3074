/*
 * Holds the views of the withdraw-success bottom sheet: a header image, continue and close
 * buttons, four share icons, four guidelines, title, message, status and amount texts, a hint icon
 * and a linear progress indicator. The constructor only stores the views it is given. The
 * variables (config, amount, status text, hint, click listener) are public fields, and the
 * subclass implements the abstract setters that update them. inflate builds a WithdrawFundsBinding
 * from the layout with no parent.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvera.withdrawfunds.R;
import com.velvera.withdrawfunds.ui.home.model.WalletLibConfig;

/** Binding of wallet_lib_bottomsheet_withdraw_success (the withdraw-success sheet). */
public abstract class BaseWithdrawFundsBinding extends ViewDataBinding {
    public final ShapeableImageView headerImage;
    public final MaterialButton continueButton;
    /**
     * Same-typed views share one declaration, and the constructor takes them in this same order.
     * Swapping two arguments compiles but wires the wrong share icon or guideline.
     */
    public final AppCompatImageView shareInstagramPost, shareFacebookStory, shareFacebookPost, shareInstagramStory;
    public final Guideline guidelineBottom, guidelineEnd, guidelineStart, guidelineTop;
    public final AppCompatImageView hintView;
    public final AppCompatTextView titleView, messageView;
    public final LinearProgressIndicator progressView;
    public final AppCompatTextView statusView, amountView;
    public final AppCompatImageView closeButton;
    /**
     * These fields are public. Writing one directly skips the subclass's setter, so whatever that
     * setter does to refresh the views does not happen.
     */
    @Nullable public WalletLibConfig config;
    @Nullable public String amount, statusText, hint;
    @Nullable public View.OnClickListener mClickListener;

    protected BaseWithdrawFundsBinding(Object component, View root, int localFieldCount, ShapeableImageView headerImage,
            MaterialButton continueButton, AppCompatImageView shareInstagramPost, AppCompatImageView shareFacebookStory,
            AppCompatImageView shareFacebookPost, AppCompatImageView shareInstagramStory, Guideline guidelineBottom,
            Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop, AppCompatImageView hintView,
            AppCompatTextView titleView, AppCompatTextView messageView, LinearProgressIndicator progressView,
            AppCompatTextView statusView, AppCompatTextView amountView, AppCompatImageView closeButton) {
        super(component, root, localFieldCount);
        this.headerImage = headerImage;
        this.continueButton = continueButton;
        this.shareInstagramPost = shareInstagramPost;
        this.shareFacebookStory = shareFacebookStory;
        this.shareFacebookPost = shareFacebookPost;
        this.shareInstagramStory = shareInstagramStory;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.hintView = hintView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.progressView = progressView;
        this.statusView = statusView;
        this.amountView = amountView;
        this.closeButton = closeButton;
    }

    /**
     * Implemented by the subclass. Each setter accepts null.
     */
    public abstract void setConfig(@Nullable WalletLibConfig config);

    public abstract void setAmount(@Nullable String amount);

    public abstract void setStatusText(@Nullable String statusText);

    public abstract void setHint(@Nullable String hint);

    /**
     * One listener serves every clickable view in the sheet, so it must tell the views apart
     * itself.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Unlike the other inflate methods, this one is not annotated. The inflater must still be
     * non-null, since inflate is called on it.
     */
    public static BaseWithdrawFundsBinding inflate(LayoutInflater inflater) {
        return new WithdrawFundsBinding(null, inflater.inflate(R.layout.wallet_lib_bottomsheet_withdraw_success, null, false));
    }
}
