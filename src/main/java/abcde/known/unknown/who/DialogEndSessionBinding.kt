/*
 * Binds the end-session dialog by hand. The base class looks up every view once, and each lookup
 * uses !!, so a missing id fails at construction with a NullPointerException; it also builds the
 * header's own binding over the header view. The concrete class keeps a single dirty flag: setting
 * the session data or the time left invalidates everything and requests a rebind. executeBindings
 * then writes the instruction text and runs the header's bindings. The click listener goes
 * straight to the header without a rebind.
 */
package abcde.known.unknown.who

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.session.model.SessionData

/** Binding of dialog_end_session (implemented by DialogEndSessionBinding): the session screen's one dialog. */
abstract class DialogEndSessionBindingBase(root: View) : ViewDataBinding(null, root, 0) {
    val layoutDialogContent: View = root.findViewById(R.id.layout_dialog_content)!!
    val layoutDialogHeader = LayoutToolbarBinding(null, root.findViewById(R.id.layout_dialog_header)!!)
    val imageViewIcon: ImageView = root.findViewById(R.id.image_view_icon)!!
    val loaderAnimation: LottieAnimationView = root.findViewById(R.id.loader_animation)!!
    val txtSubTitle: TextView = root.findViewById(R.id.txt_sub_title)!!
    val txtEarning: TextView = root.findViewById(R.id.txt_earning)!!
    val txtMessage: TextView = root.findViewById(R.id.txt_message)!!
    val txtInstruction: TextView = root.findViewById(R.id.txt_instruction)!!
    val btnPositive: Button = root.findViewById(R.id.btn_positive)!!
    protected var mSessionData: SessionData? = null
    protected var mClickListener: View.OnClickListener? = null
    protected var mTimeLeft: Long? = null

    abstract fun setSessionData(data: SessionData?)
    abstract fun setClickListener(listener: View.OnClickListener?)
    abstract fun setTimeLeft(seconds: Long?)
}

class DialogEndSessionBinding(component: DataBindingComponent?, root: View) : DialogEndSessionBindingBase(root) {
    private var dirty = true

    init {
        // Makes the header a contained binding of this one, and tags the root so the binding can
        // be found from its view.
        setContainedBinding(layoutDialogHeader)
        setRootTag(root)
    }

    override fun setSessionData(data: SessionData?) { mSessionData = data; invalidateAll() }
    /**
     * No rebind is requested because the listener is passed to the header at once.
     */
    override fun setClickListener(listener: View.OnClickListener?) { mClickListener = listener; layoutDialogHeader.setClickListener(listener) }
    override fun setTimeLeft(seconds: Long?) { mTimeLeft = seconds; invalidateAll() }

    override fun executeBindings() {
        dirty = false
        // A null time leaves the instruction text as it was. Otherwise the seconds fill the
        // string's placeholder as text, so 42 puts "42" into the sentence.
        mTimeLeft?.let { txtInstruction.text = root.context.getString(R.string.session_instruction, it.toString()) }
        executeBindingsOn(layoutDialogHeader)
    }

    override fun invalidateAll() { dirty = true; requestRebind() }
    /**
     * The binding also counts as pending while the header has unbound changes of its own.
     */
    override fun hasPendingBindings() = dirty || layoutDialogHeader.hasPendingBindings()
    /**
     * Returns false for every id, so generic variable setting changes nothing and only the typed
     * setters feed this binding.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
