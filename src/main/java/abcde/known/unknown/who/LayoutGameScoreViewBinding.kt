/*
 * Data binding for the game score overlay. bind stores the session data and requests a rebind, and
 * executeBindings later copies the level and earnings text into the views. The dirty flag alone
 * answers hasPendingBindings.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.session.model.SessionData

typealias GameScoreViewBinding = LayoutGameScoreViewBinding

/** Binding of layout_game_score_view: the session's level and earnings over the game, and the lane controls. */
class LayoutGameScoreViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Each of these lookups throws at construction when the layout lacks the id.
     */
    val infoView3: LinearLayout = root.findViewById(R.id.info_view_3)!!
    val leftControl: View = root.findViewById(R.id.left_control)!!
    val rightControl: View = root.findViewById(R.id.right_control)!!
    private val txtLevel: TextView = root.findViewById(R.id.txt_game_level)!!
    private val txtEarning: TextView = root.findViewById(R.id.txt_game_earning)!!
    private var sessionData: SessionData? = null
    /**
     * Starts true, so the binding counts as pending until its first executeBindings.
     */
    private var dirty = true

    init { setRootTag(root) }

    fun bind(data: SessionData) {
        sessionData = data
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
        // A null session, or a null field within it, shows an empty text.
        txtLevel.text = sessionData?.currentLevel
        txtEarning.text = sessionData?.currentEarningsData?.earningInVelveraCoins
    }

    override fun invalidateAll() { dirty = true; requestRebind() }
    override fun hasPendingBindings() = dirty
    /**
     * The layout has no variables, so every id is rejected.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        /**
         * The view is inflated unattached and then added by hand, so attach has no effect without
         * a parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            LayoutGameScoreViewBinding(null, inflater.inflate(R.layout.layout_game_score_view, parent, false).also { if (attach) parent?.addView(it) })

        /**
         * Wraps a view already inflated from this layout.
         */
        @JvmStatic fun bind(view: View) = LayoutGameScoreViewBinding(null, view)
    }
}
