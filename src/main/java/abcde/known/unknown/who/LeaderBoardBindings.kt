/*
 * Bindings and the list adapter for the leaderboard. The placeholder and header bindings only hold
 * their roots. LeaderBoardAdapter creates one row binding per holder and fills rank, avatar, name
 * and time from each LeaderBoardUser. Rows are diffed by rank.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.leaderboard.model.LeaderBoardUser

/** Binding base of the leaderboard's loading include (loading_layout_leader_board). */
abstract class LoadingLayoutBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)

/**
 * Adds nothing to its base.
 */
class LoadingLayoutLeaderBoardBinding(component: DataBindingComponent?, root: View) : LoadingLayoutBinding(component, root)

/** Binding of loading_layout_leader_board_user (a placeholder row). */
class LoadingLayoutLeaderBoardUserBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)

/** Binding of the leaderboard header (not in the layout: the screen's binding leaves it null). */
class LeaderBoardHeaderBinding(val root: View) {
    companion object {
        /**
         * Wraps a view that already exists.
         */
        @JvmStatic fun bind(view: View) = LeaderBoardHeaderBinding(view)
    }
}

/** Binding of row_leader_board_user: rank, avatar, name and time of one user. */
class RowLeaderBoardUserBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val rank: TextView = find(R.id.row_rank)
    val image: ImageView = find(R.id.row_user_image)
    val name: TextView = find(R.id.row_name)
    val time: TextView = find(R.id.row_time)
}

/** The ranked users below the podium. */
class LeaderBoardAdapter : ListAdapter<LeaderBoardUser, LeaderBoardAdapter.Holder>(Diff) {
    /**
     * Keeps the row binding, so onBindViewHolder reaches the views without lookups.
     */
    class Holder(val binding: RowLeaderBoardUserBinding) : RecyclerView.ViewHolder(binding.root)

    object Diff : DiffUtil.ItemCallback<LeaderBoardUser>() {
        /**
         * Rows are matched by rank: a user moving from rank 3 to rank 2 counts as a different
         * item, and two entries with the same rank count as one.
         */
        override fun areItemsTheSame(oldItem: LeaderBoardUser, newItem: LeaderBoardUser) = oldItem.rank == newItem.rank
        /**
         * Contents are compared with equals, so a change in any compared field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: LeaderBoardUser, newItem: LeaderBoardUser) = oldItem == newItem
    }

    /**
     * Inflates with the parent's layout params but leaves the view unattached; RecyclerView
     * attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RowLeaderBoardUserBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.row_leader_board_user, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = getItem(position)
        holder.binding.rank.text = user.rank.toString()
        BindingAdapters.setUserImage(holder.binding.image, user.userImage)
        holder.binding.name.text = user.name
        holder.binding.time.text = user.formatedTimeSpent
    }
}
