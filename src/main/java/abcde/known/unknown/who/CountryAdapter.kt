/*
 * Shows countries in a RecyclerView and filters them by name. shown starts as the same list as
 * countries and is replaced by each filter result, and rows bind from shown. selectCountry marks
 * the selection on the full list and redraws every row.
 */
package abcde.known.unknown.who

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.ui.country.model.Country

/** The countries whose name contains the search text; a click hands the Country to [listener]. */
class CountryAdapter(private val countries: ArrayList<Country>, private val listener: ItemClickListener) :
    RecyclerView.Adapter<CountryAdapter.Holder>(), Filterable {
    class Holder(val binding: RowCountryBinding) : RecyclerView.ViewHolder(binding.root)

    private var shown: List<Country> = countries

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RowCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setCountry(shown[position])
        holder.binding.executePendingBindings()
        // The position is read at click time rather than at bind time, so a row that moved since
        // binding reports its current item.
        holder.itemView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition, null, shown[holder.bindingAdapterPosition]) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectCountry(name: String) {
        // selectedLanguage is set true only where the name equals the given name exactly, case
        // included, and false everywhere else. A name that matches no country clears every
        // selection.
        countries.forEach { it.selectedLanguage = it.name == name }
        notifyDataSetChanged()
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(text: CharSequence) = FilterResults().apply {
            // The query is trimmed and case is ignored, and a null name counts as empty. A blank
            // query therefore keeps every country, and " united" matches "United States".
            values = countries.filter { it.name.orEmpty().contains(text.trim(), ignoreCase = true) }
        }

        @Suppress("UNCHECKED_CAST")
        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(text: CharSequence, results: FilterResults) {
            // After a filter, shown is a separate list, but it holds the same Country objects that
            // selectCountry changes, so a selection still shows on filtered rows.
            shown = results.values as List<Country>
            notifyDataSetChanged()
        }
    }
}
