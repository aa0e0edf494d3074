/*
 * Declares the data-binding class for a dialog layout, with typed references to its two buttons,
 * images, three texts, eight guidelines and content container. A caller gets an instance from one
 * of the inflate methods, which inflate the layout and cast the result. The caller then supplies
 * the two bindable variables, a click listener and a dialog message, through abstract setters that
 * a concrete subclass implements. The constructor only stores view references it is handed and
 * does no lookup itself.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.fenrinix.data.R;
import com.fenrinix.data.base.view.downloadfeature.model.DownloadFeatureDialogMessage;

public abstract class DownloadFeatureDialogBinding extends ViewDataBinding {
   @NonNull
   public final MaterialButton buttonPositive;
   /**
    * Bindable variables can be read by the layout's binding expressions; the abstract setters at
    * the end of the class are the entry points for supplying them.
    */
   @Bindable
   public View.OnClickListener clickListener;
   @NonNull
   public final ConstraintLayout contentLayout;
   @Bindable
   public DownloadFeatureDialogMessage dialogMessage;
   @NonNull
   public final AppCompatImageView icon;
   @NonNull
   public final MaterialButton buttonNegative;
   @NonNull
   public final Guideline guidelineTop;
   @NonNull
   public final Guideline guidelineBottom;
   @NonNull
   public final Guideline guidelineStart;
   @NonNull
   public final Guideline guidelineEnd;
   @NonNull
   public final Guideline guidelineIconTop;
   @NonNull
   public final Guideline guidelineIconBottom;
   @NonNull
   public final Guideline guidelineIconStart;
   @NonNull
   public final Guideline guidelineIconEnd;
   @NonNull
   public final AppCompatImageView backgroundImage;
   @NonNull
   public final ShapeableImageView featureImage;
   @NonNull
   public final MaterialTextView titleText;
   @NonNull
   public final MaterialTextView subtitleText;
   @NonNull
   public final MaterialTextView messageText;

   /**
    * Takes every view already resolved by the caller and keeps each in a final field.
    * localFieldCount goes to ViewDataBinding, which sizes its table of observed objects from it.
    */
   public DownloadFeatureDialogBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton buttonPositive, MaterialButton buttonNegative, AppCompatImageView icon, Guideline guidelineTop, Guideline guidelineBottom, Guideline guidelineStart, Guideline guidelineEnd, Guideline guidelineIconTop, Guideline guidelineIconBottom, Guideline guidelineIconStart, Guideline guidelineIconEnd, AppCompatImageView backgroundImage, ShapeableImageView featureImage, ConstraintLayout contentLayout, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView messageText) {
      super(bindingComponent, root, localFieldCount);
      this.buttonPositive = buttonPositive;
      this.buttonNegative = buttonNegative;
      this.icon = icon;
      this.guidelineTop = guidelineTop;
      this.guidelineBottom = guidelineBottom;
      this.guidelineStart = guidelineStart;
      this.guidelineEnd = guidelineEnd;
      this.guidelineIconTop = guidelineIconTop;
      this.guidelineIconBottom = guidelineIconBottom;
      this.guidelineIconStart = guidelineIconStart;
      this.guidelineIconEnd = guidelineIconEnd;
      this.backgroundImage = backgroundImage;
      this.featureImage = featureImage;
      this.contentLayout = contentLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.messageText = messageText;
   }

   /**
    * Uses the default binding component from DataBindingUtil, so callers need not pass one.
    */
   @NonNull
   public static DownloadFeatureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Inflates the dialog layout through ViewDataBinding.inflateInternal and casts the result to
    * this type. When attachToRoot is true, the inflated view is added to root, following
    * LayoutInflater rules.
    */
   @Deprecated
   @NonNull
   public static DownloadFeatureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return (DownloadFeatureDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.q, root, attachToRoot, component);
   }

   /**
    * Implemented by the concrete binding subclass; the annotation allows a null handler, and the
    * same holds for the message setter below.
    */
   public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

   public abstract void setDialogMessage(@Nullable DownloadFeatureDialogMessage message);
}
