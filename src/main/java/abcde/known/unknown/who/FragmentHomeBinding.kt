/*
 * Binds the home screen by hand with no binding variables; the values come straight from
 * SettingsManager.user on each executeBindings. The single dirty flag starts true, so the first
 * executeBindings fills the views. invalidateAll sets the flag again and requests a rebind, which
 * is how the screen picks up a changed user. The contained toolbar binding runs after the home
 * views are set.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.app.development.cyber.girl.R

/** Binding of fragment_home: the toolbar, the stored user's balance and level, and the start button. */
class FragmentHomeBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    val topGuideline: Guideline = root.findViewById(R.id.top_guideline)!!
    val toolbar = LayoutToolbarBinding(component, root.findViewById(R.id.toolbar)!!)
    val balanceText: TextView = root.findViewById(R.id.balance_text)!!
    val levelText: TextView = root.findViewById(R.id.level_text)!!
    val startSessionButton: Button = root.findViewById(R.id.start_session_button)!!
    private var dirty = true

    init {
        setContainedBinding(toolbar)
        setRootTag(root)
    }

    override fun executeBindings() {
        dirty = false
        val user = SettingsManager.user
        balanceText.text = user?.getBalanceWithCurrency()
        // With no stored user the level shows 1, and the balance text is null, which leaves its
        // TextView empty.
        levelText.text = root.context.getString(R.string.home_level_value, user?.level ?: 1)
        executeBindingsOn(toolbar)
    }

    override fun invalidateAll() { dirty = true; requestRebind() }
    override fun hasPendingBindings() = dirty || toolbar.hasPendingBindings()
    /**
     * No variable is accepted, so the layout takes no data through binding variables.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentHomeBinding(null, inflater.inflate(R.layout.fragment_home, null, false))
    }
}
