/*
 * Holds references to the views of one offerwall provider item layout: a rating bar, four text
 * views, two shaped images, four icon images and four guidelines. It also carries a bindable
 * OfferwallProvider model. Callers get an instance from inflate and set the model through the
 * abstract setter that a concrete subclass implements. They can read the model back with
 * getOfferwallProvider. The constructor only stores the views it receives.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvera.offerwall.app.R;
import com.velvera.offerwall.app.shared.model.OfferwallProvider;
import com.velvera.offerwall.app.shared.view.OfferwallRatingBarSvg;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class OfferwallProviderBinding extends ViewDataBinding {
    @NonNull
    public final OfferwallRatingBarSvg ratingBar;
    @NonNull
    public final AppCompatTextView text1;
    @NonNull
    public final AppCompatTextView text2;
    @NonNull
    public final AppCompatTextView text3;
    @NonNull
    public final AppCompatTextView text4;
    @NonNull
    public final Guideline guideline1;
    @NonNull
    public final ShapeableImageView shapeImage1;
    @NonNull
    public final AppCompatImageView iconImage1;
    @NonNull
    public final Guideline guideline2;
    @NonNull
    public final Guideline guideline3;
    @NonNull
    public final Guideline guideline4;
    @NonNull
    public final ShapeableImageView shapeImage2;
    @NonNull
    public final AppCompatImageView iconImage2;
    @NonNull
    public final AppCompatImageView iconImage3;
    @NonNull
    public final AppCompatImageView iconImage4;

    /**
     * Null until assigned; getOfferwallProvider returns this field directly, so it reflects
     * whatever value was stored last.
     */
    @Bindable
    public OfferwallProvider mOfferwallProvider;

    /**
     * Views arrive in a different order from the fields. The guidelines come first, then the
     * images interleaved as shapeImage1, iconImage1, shapeImage2 and iconImage2 to iconImage4,
     * then ratingBar and the texts. Several parameters share a type, so swapped arguments still
     * compile.
     */
    public OfferwallProviderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4,
            ShapeableImageView shapeImage1,
            AppCompatImageView iconImage1, ShapeableImageView shapeImage2,
            AppCompatImageView iconImage2, AppCompatImageView iconImage3, AppCompatImageView iconImage4,
            OfferwallRatingBarSvg ratingBar,
            AppCompatTextView text1, AppCompatTextView text2, AppCompatTextView text3,
            AppCompatTextView text4) {
        // _localFieldCount sizes the listener slots ViewDataBinding keeps for observable local
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.shapeImage1 = shapeImage1;
        this.iconImage1 = iconImage1;
        this.shapeImage2 = shapeImage2;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.iconImage4 = iconImage4;
        this.ratingBar = ratingBar;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    public abstract void setOfferwallProvider(@Nullable OfferwallProvider bindOfferwallProvider);

    @Nullable
    public OfferwallProvider getOfferwallProvider() {
        return mOfferwallProvider;
    }

    /**
     * root may be null, and then LayoutInflater has no parent to take layout params from or to
     * attach to.
     */
    @NonNull
    public static OfferwallProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated, though the three-argument inflate delegates here with the default component;
     * inflateInternal inflates R.layout.item_offerwall_provider and returns the binding cast to
     * this type.
     */
    @NonNull
    @Deprecated
    public static OfferwallProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<OfferwallProviderBinding>inflateInternal(inflater, R.layout.item_offerwall_provider, root, attachToRoot, component);
    }
}
