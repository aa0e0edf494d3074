/*
 * Shows the earnings screen's filter tabs. EarningsAdapter inflates row_tab for each TabModel and
 * hands it to RowTabBinding, which writes the tab's name and selection. A click rewrites the
 * selectedTab flag of every tab in the shared list, redraws all rows and only then reports the
 * clicked tab.
 */
package abcde.known.unknown.who

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.profile.model.TabModel

/** Binding base of the earnings screen's loading include (loading_layout_profile_earning). */
abstract class LoadingLayoutProfileEarningBindingBase(component: DataBindingComponent?, root: View) : PlainBinding(component, root)

class LoadingLayoutProfileEarningBinding(component: DataBindingComponent?, root: View) : LoadingLayoutProfileEarningBindingBase(component, root)

/** Binding of row_tab: one filter tab, bold while selected. */
class RowTabBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * The root of row_tab must itself be a TextView; any other root fails with a
     * ClassCastException when the binding is built.
     */
    val name = root as TextView

    fun setTab(tab: TabModel) {
        name.text = tab.name
        name.isSelected = tab.selectedTab
        name.typeface = if (tab.selectedTab) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}

/** The earnings filter tabs; a click selects the tab and reports it. */
class EarningsAdapter(private val tabs: List<TabModel>, private val onSelect: (TabModel) -> Unit) : RecyclerView.Adapter<EarningsAdapter.Holder>() {
    class Holder(val binding: RowTabBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = tabs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RowTabBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.row_tab, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tab = tabs[position]
        holder.binding.setTab(tab)
        holder.binding.root.setOnClickListener {
            // Compares by identity, so only the clicked object ends up selected even if two tabs
            // are equal by value; the TabModel objects in the caller's list are changed in place.
            tabs.forEach { it.selectedTab = it === tab }
            notifyDataSetChanged()
            onSelect(tab)
        }
    }
}
