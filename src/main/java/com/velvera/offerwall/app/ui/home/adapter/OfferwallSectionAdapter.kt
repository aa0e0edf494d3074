/*
 * Keeps one offers adapter per section name, built from the section list up front, and reuses it
 * whenever that section's row is bound. Loaded PagingData arrives through onSetData and reloads go
 * through onRefreshData, both looked up by section name, so a name missing from the list is
 * ignored.
 */
package com.velvera.offerwall.app.ui.home.adapter

import abcde.known.unknown.who.OfferwallItemClickListener
import abcde.known.unknown.who.OfferwallProviderBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvera.offerwall.app.R
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import com.velvera.offerwall.app.ui.home.model.OfferwallSectionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One row per section, each with its own paged offer list. A row asks for its content (action 6)
 * the first time it is shown; an offer tap is action 1.
 */
class OfferwallSectionAdapter(
    private val scope: CoroutineScope,
    recycler: RecyclerView,
    private val sections: List<Pair<OfferwallSectionInfo, PagingData<OfferwallProvider>>>,
    private val listener: OfferwallItemClickListener
) : RecyclerView.Adapter<OfferwallSectionAdapter.SectionHolder>() {

    /**
     * Sections sharing a name, including several with no name, share one adapter and show the same
     * offers.
     */
    private val offerAdapters = sections.associate { it.first.sectionName to OffersAdapter() }
    /**
     * Remembers which names were already requested, so rebinding after scrolling asks only for new
     * names.
     */
    private val requested = mutableSetOf<String?>()

    class SectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Both ids must exist in the row layout, or creating the holder throws.
        val title: TextView = view.findViewById(R.id.sectionTitle)!!
        val offers: RecyclerView = view.findViewById(R.id.sectionOffers)!!
    }

    class OfferHolder(val binding: OfferwallProviderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_offerwall_section, parent, false))

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val section = sections[position].first
        holder.title.text = section.sectionTitle ?: section.sectionName
        holder.offers.adapter = offerAdapters[section.sectionName]
        // The last argument is true only for the final row; with three sections, position 2 sends
        // true.
        if (requested.add(section.sectionName)) listener.onItemClick(holder.itemView, position, 6, section, position == sections.lastIndex)
    }

    fun onSetData(section: OfferwallSectionInfo, data: PagingData<OfferwallProvider>) {
        // submitData suspends while the data is collected, so it runs in the given scope.
        scope.launch { offerAdapters[section.sectionName]?.submitData(data) }
    }

    fun onRefreshData(section: OfferwallSectionInfo) {
        // Reloads that section's list from its paging source.
        offerAdapters[section.sectionName]?.refresh()
    }

    inner class OffersAdapter : PagingDataAdapter<OfferwallProvider, OfferHolder>(DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OfferHolder(OfferwallProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: OfferHolder, position: Int) {
            val offer = getItem(position)
            holder.binding.setOfferwallProvider(offer)
            holder.binding.executePendingBindings()
            // The position is captured at bind time; placeholder rows with no item ignore taps.
            holder.itemView.setOnClickListener { v -> offer?.let { listener.onItemClick(v, position, 1, it) } }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<OfferwallProvider>() {
            // Two offers are the same item when their ids match, and unchanged when every field is
            // equal.
            override fun areItemsTheSame(oldItem: OfferwallProvider, newItem: OfferwallProvider) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: OfferwallProvider, newItem: OfferwallProvider) = oldItem == newItem
        }
    }
}
