/*
 * Binding implementation for the ad-loader debugger panel. The constructor finds every view of the
 * layout by id and passes them, in order, to the superclass together with one observed-field slot.
 * Setting the debugger registers it for observation in slot 0, stores it and schedules a full
 * rebind. Setting the click listener stores it and schedules a rebind without any observation.
 * Instead of per-variable bits, one boolean stands for all pending work. So any change, whether a
 * new variable or a property change on the debugger, makes executeBindings rewire the close button
 * and rewrite all seven state texts.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.BR;
import com.app.development.cyber.girl.R;
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of layout_ad_loader_debugger: text1 to text7 show the debugger's states (IronSource
 * interstitial and rewarded, the Appodeal, AppLovin, FairBid and IronSource mediators, consent) and
 * follow its changes; close reports to the click listener.
 */
public class AdLoaderDebuggerBindingImpl extends AdLoaderDebuggerBinding {
    /**
     * Starts true, so a new binding counts as having pending bindings before any variable is set.
     * Every kind of change is folded into this one flag, so there is no partial rebind.
     */
    private boolean dirty = true;

    public AdLoaderDebuggerBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 1 is the number of observed fields, and slot 0 is the one setAdLoaderDebugger registers.
        // Views are passed by position and cast to the types the superclass expects. The order
        // here must therefore match its parameter list exactly. A swapped pair of same-typed
        // views, such as two text views, would compile but bind the wrong widgets.
        super(component, root, 1,
                (Barrier) root.findViewById(R.id.barrier),
                (MaterialButton) root.findViewById(R.id.button1),
                (MaterialButton) root.findViewById(R.id.button2),
                (MaterialButton) root.findViewById(R.id.button3),
                (MaterialButton) root.findViewById(R.id.button4),
                (MaterialButton) root.findViewById(R.id.button5),
                (MaterialButton) root.findViewById(R.id.button6),
                (MaterialButton) root.findViewById(R.id.button7),
                (AppCompatImageView) root.findViewById(R.id.close),
                (MaterialButton) root.findViewById(R.id.button8),
                (MaterialButton) root.findViewById(R.id.button9),
                (MaterialButton) root.findViewById(R.id.button10),
                (MaterialButton) root.findViewById(R.id.button11),
                (MaterialButton) root.findViewById(R.id.button12),
                (MaterialButton) root.findViewById(R.id.button13),
                (MaterialButton) root.findViewById(R.id.button14),
                (Group) root.findViewById(R.id.group1),
                (Group) root.findViewById(R.id.group2),
                (Group) root.findViewById(R.id.group3),
                (Guideline) root.findViewById(R.id.guideline1),
                (Guideline) root.findViewById(R.id.guideline2),
                (Guideline) root.findViewById(R.id.guideline3),
                (Guideline) root.findViewById(R.id.guideline4),
                (Guideline) root.findViewById(R.id.guideline5),
                (ConstraintLayout) root.findViewById(R.id.constraintLayout1),
                (RelativeLayout) root.findViewById(R.id.relativeLayout1),
                (MaterialTextView) root.findViewById(R.id.text1),
                (MaterialTextView) root.findViewById(R.id.text2),
                (MaterialTextView) root.findViewById(R.id.text3),
                (MaterialTextView) root.findViewById(R.id.text4),
                (MaterialTextView) root.findViewById(R.id.text5),
                (MaterialTextView) root.findViewById(R.id.text6),
                (MaterialTextView) root.findViewById(R.id.text7),
                (MaterialTextView) root.findViewById(R.id.text8),
                (MaterialTextView) root.findViewById(R.id.text9),
                (MaterialTextView) root.findViewById(R.id.text10),
                (MaterialTextView) root.findViewById(R.id.text11),
                (MaterialTextView) root.findViewById(R.id.text12),
                (MaterialTextView) root.findViewById(R.id.text13),
                (MaterialTextView) root.findViewById(R.id.text14),
                (MaterialTextView) root.findViewById(R.id.text15),
                (MaterialTextView) root.findViewById(R.id.text16),
                (MaterialTextView) root.findViewById(R.id.text17),
                (MaterialTextView) root.findViewById(R.id.text18),
                (MaterialTextView) root.findViewById(R.id.text19),
                (MaterialTextView) root.findViewById(R.id.text20),
                (MaterialTextView) root.findViewById(R.id.text21),
                (MaterialTextView) root.findViewById(R.id.text22),
                (MaterialTextView) root.findViewById(R.id.text23),
                (MaterialTextView) root.findViewById(R.id.text24),
                (MaterialTextView) root.findViewById(R.id.text25),
                (MaterialTextView) root.findViewById(R.id.text26),
                (MaterialTextView) root.findViewById(R.id.text27),
                (MaterialTextView) root.findViewById(R.id.text28),
                (MaterialTextView) root.findViewById(R.id.text29),
                (MaterialTextView) root.findViewById(R.id.text30),
                (MaterialTextView) root.findViewById(R.id.text31),
                (MaterialTextView) root.findViewById(R.id.text32),
                (MaterialTextView) root.findViewById(R.id.text33),
                (MaterialTextView) root.findViewById(R.id.text34),
                (MaterialTextView) root.findViewById(R.id.text35),
                (MaterialTextView) root.findViewById(R.id.text36),
                (MaterialTextView) root.findViewById(R.id.text37),
                (MaterialTextView) root.findViewById(R.id.text38),
                (TextView) root.findViewById(R.id.plainText1),
                (TextView) root.findViewById(R.id.plainText2),
                (TextView) root.findViewById(R.id.plainText3),
                (TextView) root.findViewById(R.id.plainText4),
                (TextView) root.findViewById(R.id.plainText5),
                (TextView) root.findViewById(R.id.plainText6),
                (TextView) root.findViewById(R.id.plainText7),
                (TextView) root.findViewById(R.id.plainText8),
                (TextView) root.findViewById(R.id.plainText9),
                (Group) root.findViewById(R.id.group4),
                (ConstraintLayout) root.findViewById(R.id.constraintLayout2),
                (MaterialTextView) root.findViewById(R.id.text39),
                (MaterialTextView) root.findViewById(R.id.text40),
                (MaterialTextView) root.findViewById(R.id.text41),
                (MaterialTextView) root.findViewById(R.id.text42),
                (MaterialTextView) root.findViewById(R.id.text43),
                (MaterialTextView) root.findViewById(R.id.text44),
                (MaterialTextView) root.findViewById(R.id.text45),
                (MaterialTextView) root.findViewById(R.id.text46),
                (MaterialTextView) root.findViewById(R.id.text47),
                (MaterialTextView) root.findViewById(R.id.text48),
                (MaterialTextView) root.findViewById(R.id.text49),
                (MaterialTextView) root.findViewById(R.id.text50),
                (MaterialTextView) root.findViewById(R.id.text51),
                (MaterialTextView) root.findViewById(R.id.text52),
                (MaterialTextView) root.findViewById(R.id.text53),
                (MaterialTextView) root.findViewById(R.id.text54),
                (MaterialTextView) root.findViewById(R.id.text55),
                (MaterialTextView) root.findViewById(R.id.text56),
                root.findViewById(R.id.view1),
                root.findViewById(R.id.view2),
                root.findViewById(R.id.view3),
                root.findViewById(R.id.view4),
                root.findViewById(R.id.view5),
                root.findViewById(R.id.view6));
        // Ties the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
    }

    @Override
    public void setAdLoaderDebugger(@Nullable AdLoaderDebugger debugger) {
        // updateRegistration for slot 0 stops listening to the previous debugger and starts
        // listening to the new one. Property changes on the new debugger then reach onFieldChange.
        // Passing null only removes the old registration.
        updateRegistration(0, debugger);
        mAdLoaderDebugger = debugger;
        // Notifies callbacks registered on this binding that the adLoaderDebugger variable
        // changed. invalidateAll then schedules the redraw.
        notifyPropertyChanged(BR.adLoaderDebugger);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener listener) {
        // The listener is not observed. It takes effect on close only at the next executeBindings.
        mClickListener = listener;
        notifyPropertyChanged(BR.clickListener);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks everything as stale. requestRebind schedules executeBindings instead of running it
        // immediately, so several setter calls in a row lead to one rebind.
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a generic variable id to its typed setter. Passing a value of the wrong type for
        // a known id, such as a String for BR.adLoaderDebugger, throws ClassCastException at the
        // cast.
        if (BR.adLoaderDebugger == variableId) setAdLoaderDebugger((AdLoaderDebugger) variable);
        else if (BR.clickListener == variableId) setClickListener((View.OnClickListener) variable);
        else return false;
        // True tells the caller that this binding accepted the id. Unknown ids fall through to
        // false.
        return true;
    }

    /** Any change of the observed debugger rebinds its states. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes reported for any other slot leave the flag as it is. The return value tells the
        // base class whether a rebind is needed.
        if (localFieldId == 0) dirty = true;
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // Cleared before reading, so a debugger change that arrives while binding is in progress
        // marks the binding dirty again.
        dirty = false;
        // Runs before the null check, so the close button follows the listener even while no
        // debugger is set.
        close.setOnClickListener(mClickListener);
        AdLoaderDebugger d = mAdLoaderDebugger;
        // With no debugger the seven texts keep whatever they showed before. They are not reset.
        if (d == null) return;
        // Seven states in the same order as text1 to text7, so index i pairs state i with view i.
        // They are kept as Objects so that a null state can be shown on its own terms.
        Object[] states = {d.getHasIronSourceInterAds(), d.getHasIronSourceRewardAds(), d.getWasAppoDealMediatorInitialized(),
                d.getWasAppLovinMediatorInitialized(), d.getWasFairBidMediatorInitialized(), d.getWasIronSourceMediatorInitialized(), d.getWasConsentShown()};
        MaterialTextView[] views = {text1, text2, text3, text4, text5, text6, text7};
        // A null state shows "-", and any other value shows as its String.valueOf text. For
        // example, a state of true shows "true" and false shows "false". Both arrays have seven
        // entries, so the loop never reads past either one.
        for (int i = 0; i < views.length; i++) views[i].setText(states[i] == null ? "-" : String.valueOf(states[i]));
    }
}
