/*
 * Holds direct references to the views of the ad loader debugger layout, plus two bindable
 * variables: the debugger model and a click listener. A caller gets an instance from inflate,
 * which inflates the layout resource and returns the binding. The constructor only stores the
 * views it is handed and passes the root, the component and the observable-field count to
 * ViewDataBinding. After inflation, callers supply the model and the listener through the abstract
 * setters, and the concrete subclass decides how those values reach the views.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fenrinix.data.R;
import com.fenrinix.data.base.debugger.model.AdLoaderDebugger;

/**
 * Abstract, so only a concrete subclass that implements setAdLoaderDebugger and setClickListener
 * can be instantiated; inflate returns such an instance typed as this class.
 */
public abstract class AdLoaderDebuggerBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout Barrier takes its position from the farthest edge of the views it
     * references, so views constrained to it move when those views grow.
     */
    @NonNull
    public final Barrier barrier;
    /**
     * Buttons are assigned by name in the constructor, so their declaration order here need not
     * match the parameter order, where close sits between button7 and button8.
     */
    @NonNull
    public final MaterialButton button1;
    @NonNull
    public final MaterialButton button11;
    /**
     * An image view rather than a MaterialButton, and the only AppCompatImageView this binding
     * holds.
     */
    @NonNull
    public final AppCompatImageView close;
    @NonNull
    public final MaterialButton button12;
    @NonNull
    public final MaterialButton button13;
    @NonNull
    public final MaterialButton button14;
    /**
     * A ConstraintLayout Group applies visibility and elevation changes to every view it
     * references, so changing this one field shows or hides several views together.
     */
    @NonNull
    public final Group group1;
    @NonNull
    public final MaterialButton button2;
    @NonNull
    public final MaterialButton button3;
    @NonNull
    public final MaterialButton button4;
    @NonNull
    public final MaterialButton button5;
    @NonNull
    public final MaterialButton button6;
    @NonNull
    public final MaterialButton button7;
    @NonNull
    public final MaterialButton button8;
    @NonNull
    public final MaterialButton button9;
    @NonNull
    public final MaterialButton button10;
    @NonNull
    public final Group group2;
    @NonNull
    public final Group group3;
    /**
     * Guidelines are invisible anchors that other views constrain against; they display no content
     * of their own.
     */
    @NonNull
    public final Guideline guideline1;
    @NonNull
    public final Guideline guideline2;
    @NonNull
    public final Guideline guideline3;
    @NonNull
    public final Guideline guideline4;
    @NonNull
    public final Guideline guideline5;

    /**
     * One of two ConstraintLayout containers held here; constraintLayout2 is passed much later in
     * the constructor, after group4.
     */
    @NonNull
    public final ConstraintLayout constraintLayout1;
    @NonNull
    public final RelativeLayout relativeLayout1;
    /**
     * text1 to text38 arrive in the constructor as one run in numeric order, followed by
     * plainText1 to plainText9; swapping two arguments of the same type still compiles but binds
     * the wrong view.
     */
    @NonNull
    public final MaterialTextView text1;
    @NonNull
    public final MaterialTextView text2;
    @NonNull
    public final MaterialTextView text3;
    @NonNull
    public final MaterialTextView text4;
    @NonNull
    public final MaterialTextView text5;
    @NonNull
    public final MaterialTextView text6;
    @NonNull
    public final MaterialTextView text7;
    @NonNull
    public final MaterialTextView text8;
    @NonNull
    public final MaterialTextView text9;
    @NonNull
    public final MaterialTextView text10;
    @NonNull
    public final MaterialTextView text11;
    @NonNull
    public final MaterialTextView text12;
    @NonNull
    public final MaterialTextView text13;
    @NonNull
    public final MaterialTextView text14;
    @NonNull
    public final MaterialTextView text15;
    @NonNull
    public final MaterialTextView text16;
    @NonNull
    public final MaterialTextView text17;
    @NonNull
    public final MaterialTextView text18;
    @NonNull
    public final MaterialTextView text19;
    @NonNull
    public final MaterialTextView text20;
    @NonNull
    public final MaterialTextView text21;
    @NonNull
    public final MaterialTextView text22;
    @NonNull
    public final MaterialTextView text23;
    @NonNull
    public final MaterialTextView text24;
    @NonNull
    public final MaterialTextView text25;
    @NonNull
    public final MaterialTextView text26;
    @NonNull
    public final MaterialTextView text27;
    @NonNull
    public final MaterialTextView text28;
    @NonNull
    public final MaterialTextView text29;
    @NonNull
    public final MaterialTextView text30;
    @NonNull
    public final MaterialTextView text31;
    @NonNull
    public final MaterialTextView text32;
    @NonNull
    public final MaterialTextView text33;
    @NonNull
    public final MaterialTextView text34;
    @NonNull
    public final MaterialTextView text35;
    @NonNull
    public final MaterialTextView text36;
    @NonNull
    public final MaterialTextView text37;
    @NonNull
    public final MaterialTextView text38;
    /**
     * Declared as plain TextView, so only TextView methods are available on plainText1 to
     * plainText9 without a cast.
     */
    @NonNull
    public final TextView plainText1;
    @NonNull
    public final TextView plainText2;
    @NonNull
    public final TextView plainText3;
    @NonNull
    public final TextView plainText4;
    @NonNull
    public final TextView plainText5;
    @NonNull
    public final TextView plainText6;
    @NonNull
    public final TextView plainText7;
    @NonNull
    public final TextView plainText8;
    @NonNull
    public final TextView plainText9;

    /**
     * Passed after the plain text views and before constraintLayout2, apart from group1 to group3,
     * which come together after the buttons.
     */
    @NonNull
    public final Group group4;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    /**
     * text39 to text56 continue the MaterialTextView numbering; in the constructor they follow
     * constraintLayout2 and come before view1 to view6.
     */
    @NonNull
    public final MaterialTextView text39;
    @NonNull
    public final MaterialTextView text40;
    @NonNull
    public final MaterialTextView text41;
    @NonNull
    public final MaterialTextView text42;
    @NonNull
    public final MaterialTextView text43;
    @NonNull
    public final MaterialTextView text44;
    @NonNull
    public final MaterialTextView text45;
    @NonNull
    public final MaterialTextView text46;
    @NonNull
    public final MaterialTextView text47;
    @NonNull
    public final MaterialTextView text48;
    @NonNull
    public final MaterialTextView text49;
    @NonNull
    public final MaterialTextView text50;
    @NonNull
    public final MaterialTextView text51;
    @NonNull
    public final MaterialTextView text52;
    @NonNull
    public final MaterialTextView text53;
    @NonNull
    public final MaterialTextView text54;
    @NonNull
    public final MaterialTextView text55;
    @NonNull
    public final MaterialTextView text56;
    /**
     * Held as the base View type, so only View methods such as visibility or background are
     * reachable without a cast.
     */
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;
    @NonNull
    public final View view6;


    /**
     * Holds the debugger model for the binding; setAdLoaderDebugger accepts null, and Java leaves
     * this field null until something assigns it, so code that reads it directly must handle null.
     */
    @Bindable
    public AdLoaderDebugger mAdLoaderDebugger;

    /**
     * A single OnClickListener; its onClick receives the clicked View, so one instance can tell
     * the sender apart by that argument.
     */
    @Bindable
    public View.OnClickListener mClickListener;

    /**
     * Each argument is stored as given, with no checks. Callers must follow this parameter order
     * exactly: the fourteen buttons with close between button7 and button8, then group1 to group3,
     * the guidelines and the containers.
     */
    public AdLoaderDebuggerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, MaterialButton button1, MaterialButton button2, MaterialButton button3, MaterialButton button4,
            MaterialButton button5, MaterialButton button6,
            MaterialButton button7, AppCompatImageView close, MaterialButton button8, MaterialButton button9, MaterialButton button10,
            MaterialButton button11, MaterialButton button12, MaterialButton button13,
            MaterialButton button14,

            Group group1, Group group2, Group group3,


            Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4,
            Guideline guideline5, ConstraintLayout constraintLayout1, RelativeLayout relativeLayout1,
            MaterialTextView text1, MaterialTextView text2, MaterialTextView text3, MaterialTextView text4,
            MaterialTextView text5, MaterialTextView text6, MaterialTextView text7, MaterialTextView text8,
            MaterialTextView text9, MaterialTextView text10, MaterialTextView text11, MaterialTextView text12,
            MaterialTextView text13, MaterialTextView text14, MaterialTextView text15, MaterialTextView text16,
            MaterialTextView text17, MaterialTextView text18, MaterialTextView text19, MaterialTextView text20, MaterialTextView text21,
            MaterialTextView text22, MaterialTextView text23, MaterialTextView text24, MaterialTextView text25, MaterialTextView text26,
            MaterialTextView text27, MaterialTextView text28, MaterialTextView text29, MaterialTextView text30, MaterialTextView text31,
            MaterialTextView text32, MaterialTextView text33, MaterialTextView text34, MaterialTextView text35, MaterialTextView text36, MaterialTextView text37, MaterialTextView text38, TextView plainText1,
            TextView plainText2, TextView plainText3, TextView plainText4, TextView plainText5, TextView plainText6, TextView plainText7, TextView plainText8, TextView plainText9, Group group4,


            ConstraintLayout constraintLayout2, MaterialTextView text39, MaterialTextView text40, MaterialTextView text41, MaterialTextView text42, MaterialTextView text43, MaterialTextView text44, MaterialTextView text45,
            MaterialTextView text46, MaterialTextView text47, MaterialTextView text48, MaterialTextView text49, MaterialTextView text50, MaterialTextView text51, MaterialTextView text52, MaterialTextView text53,
            MaterialTextView text54, MaterialTextView text55, MaterialTextView text56, View view1, View view2, View view3, View view4, View view5, View view6) {
        // _localFieldCount tells ViewDataBinding how many observable local fields to reserve
        // listener slots for; _root is the inflated root view and _bindingComponent is the
        // component that came through inflate.
        super(_bindingComponent, _root, _localFieldCount);
        // The assignments follow a different order from the parameter list; this works because
        // each one targets its field by name and none reads another.
        this.barrier = barrier;
        this.button1 = button1;
        this.button11 = button11;
        this.close = close;
        this.button12 = button12;
        this.button13 = button13;
        this.button14 = button14;
        this.group1 = group1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.button10 = button10;
        this.group2 = group2;
        this.group3 = group3;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.constraintLayout1 = constraintLayout1;
        this.relativeLayout1 = relativeLayout1;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
        this.text21 = text21;
        this.text22 = text22;
        this.text23 = text23;
        this.text24 = text24;
        this.text25 = text25;
        this.text26 = text26;
        this.text27 = text27;
        this.text28 = text28;
        this.text29 = text29;
        this.text30 = text30;
        this.text31 = text31;
        this.text32 = text32;
        this.text33 = text33;
        this.text34 = text34;
        this.text35 = text35;
        this.text36 = text36;
        this.text37 = text37;
        this.text38 = text38;
        this.plainText1 = plainText1;
        this.plainText2 = plainText2;
        this.plainText3 = plainText3;
        this.plainText4 = plainText4;
        this.plainText5 = plainText5;
        this.plainText6 = plainText6;
        this.plainText7 = plainText7;
        this.plainText8 = plainText8;
        this.plainText9 = plainText9;
        this.group4 = group4;
        this.constraintLayout2 = constraintLayout2;
        this.text39 = text39;
        this.text40 = text40;
        this.text41 = text41;
        this.text42 = text42;
        this.text43 = text43;
        this.text44 = text44;
        this.text45 = text45;
        this.text46 = text46;
        this.text47 = text47;
        this.text48 = text48;
        this.text49 = text49;
        this.text50 = text50;
        this.text51 = text51;
        this.text52 = text52;
        this.text53 = text53;
        this.text54 = text54;
        this.text55 = text55;
        this.text56 = text56;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
    }

    /**
     * The concrete subclass decides how the model reaches the views; the annotation allows null.
     */
    public abstract void setAdLoaderDebugger(@Nullable AdLoaderDebugger bindAdLoaderDebugger);

    /**
     * Nullable like the model setter; the implementation belongs to the concrete subclass.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener bindClickListener);

    /**
     * Convenience form that passes DataBindingUtil.getDefaultComponent() as the component. root
     * may be null, and then LayoutInflater has no parent to take layout params from or to attach
     * to.
     */
    @NonNull
    public static AdLoaderDebuggerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated, yet the three-argument form routes through it. inflateInternal inflates
     * R.layout.layout_ad_loader_debugger, adding it to root when attachToRoot is true, and returns
     * the binding cast to this type.
     */
    @NonNull
    @Deprecated
    public static AdLoaderDebuggerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AdLoaderDebuggerBinding>inflateInternal(inflater, R.layout.layout_ad_loader_debugger, root, attachToRoot, component);
    }
}
