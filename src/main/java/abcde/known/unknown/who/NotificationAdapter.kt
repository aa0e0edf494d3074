/*
 * Shows a paged list of Notification rows in a RecyclerView. Each row is inflated from
 * row_notification and wrapped in RowNotificationBinding, and binding copies the item's title and
 * message into its two text views. Diff lets the paging adapter match rows by id and redraw a row
 * only when the items differ by equals.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.ui.notification.model.Notification

/** Paged notification rows. */
class NotificationAdapter : PagingDataAdapter<Notification, NotificationAdapter.Holder>(Diff) {
    class Holder(val binding: RowNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    object Diff : DiffUtil.ItemCallback<Notification>() {
        override fun areItemsTheSame(oldItem: Notification, newItem: Notification) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RowNotificationBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.row_notification, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet, which leaves both texts
        // empty.
        val item = getItem(position)
        holder.binding.title.text = item?.title
        holder.binding.message.text = item?.message
    }
}
