/*
 * Rows and spacing for the referral library's lists. Every adapter here uses
 * ReferralLibTextHolder, a padded full-width TextView built in code with no layout file; the
 * adapters differ only in how one model becomes text and where clicks go. PreviousGiveawayAdapter
 * takes whole lists through submitList and diffs them with sameItem. The social platform and
 * milestone adapters hold the list given at construction, and the double-revenue adapter redraws
 * every row whenever its list is replaced.
 */
package abcde.known.unknown.who

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvera.invitefriends.R
import com.velvera.invitefriends.ui.doublerevenue.model.ReferralLibDoubleRevenueConfig
import com.velvera.invitefriends.ui.exclusivecontent.model.ReferralLibSocialPlatform
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveaway
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMileStone

/** A one-line row of the referral lists. */
class ReferralLibTextHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context).apply {
    /**
     * The view is built without inflation into a parent, so the RecyclerView's own layout params
     * are set here: full width, and as tall as its text.
     */
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Raw pixels, not scaled by screen density, unlike the spacing of ReferralLibItemDecoration.
     */
    setPadding(24, 24, 24, 24)
}) {
    val text get() = itemView as TextView
}

/**
 * Both checks use equals, so a changed item never counts as the same item. DiffUtil removes the
 * old row and inserts a new one, and areContentsTheSame only ever sees equal items.
 */
internal fun <T : Any> sameItem() = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** Finished giveaways and their winners. */
class PreviousGiveawayAdapter(private val listener: View.OnClickListener?) : ListAdapter<ReferralLibGiveaway, ReferralLibTextHolder>(sameItem()) {
    val giveawayList: List<ReferralLibGiveaway> get() = currentList
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferralLibTextHolder(parent)
    override fun onBindViewHolder(holder: ReferralLibTextHolder, position: Int) {
        val giveaway = getItem(position)
        // A null winnerId becomes empty text, so a giveaway titled Weekly with prize 100 and no
        // winner shows Weekly on the first line and "100 · " on the second.
        holder.text.text = "${giveaway.title}\n${giveaway.prize} · ${giveaway.winnerId.orEmpty()}"
        holder.itemView.setOnClickListener(listener)
    }
}

class ReferralLibSocialPlatformAdapter(private val items: List<ReferralLibSocialPlatform>, private val onClick: (ReferralLibSocialPlatform) -> Unit) :
    RecyclerView.Adapter<ReferralLibTextHolder>() {
    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferralLibTextHolder(parent)
    override fun onBindViewHolder(holder: ReferralLibTextHolder, position: Int) {
        holder.text.text = items[position].name
        holder.itemView.setOnClickListener { onClick(items[position]) }
    }
}

/** The milestone levels; reached levels are ticked. */
class MilestoneLevelAdapter(private val levels: List<ReferralLibMileStone>, private val currentLevel: Int, private val listener: View.OnClickListener?) :
    RecyclerView.Adapter<ReferralLibTextHolder>() {
    override fun getItemCount() = levels.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferralLibTextHolder(parent)
    override fun onBindViewHolder(holder: ReferralLibTextHolder, position: Int) {
        val level = levels[position]
        // Ticks completed levels and arrows the user's current one, so a level that is both
        // completed and current reads as its formatted line followed by " ✓ ←".
        holder.text.text = holder.itemView.context.getString(R.string.referral_lib_milestone_level, level.level, level.requiredReferrals, level.reward) +
            (if (level.hasCompleted) " ✓" else "") + (if (level.level == currentLevel) " ←" else "")
        holder.itemView.setOnClickListener(listener)
    }
}

/** Space between the rows of a referral list. */
open class ReferralLibItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * 8 dp turned into whole pixels by truncation: a density of 2.75 gives 22.
     */
    private val space = (8 * context.resources.displayMetrics.density).toInt()
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom gap is set, and it is set on every row, including the last.
        outRect.bottom = space
    }
}

class MilestoneItemDecoration(context: Context) : ReferralLibItemDecoration(context)

/** The double-revenue tasks: each row's installed and completed texts above its button. */
class ReferralLibDoubleRevenueAdapter(private val onAction: (ReferralLibDoubleRevenueConfig.DoubleRewardTask) -> Unit) :
    RecyclerView.Adapter<ReferralLibDoubleRevenueAdapter.Holder>() {
    var tasks: List<ReferralLibDoubleRevenueConfig.DoubleRewardTask> = emptyList()
        set(value) { field = value; notifyDataSetChanged() }

    class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }) {
        val status = TextView(parent.context).also { (itemView as ViewGroup).addView(it) }
        val button = Button(parent.context).also { (itemView as ViewGroup).addView(it) }
    }

    override fun getItemCount() = tasks.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val task = tasks[position]
        // Null texts are dropped before joining. With one text there is no stray newline, and with
        // none the status is empty.
        holder.status.text = listOfNotNull(task.installedText, task.completedText).joinToString("\n")
        holder.button.text = task.buttonText
        holder.button.setOnClickListener { onAction(task) }
    }
}
