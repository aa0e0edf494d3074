package abcde.known.unknown.who

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.app.development.cyber.girl.R

/** Binding of row_notification. */
class RowNotificationBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val title: TextView = find(R.id.notification_title)
    val message: TextView = find(R.id.notification_message)
}

/** Binding of paging_state_adapter_notification: progress, error text and retry of a list end. */
class PagingStateAdapterNotificationBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val progress: View = find(R.id.paging_progress)
    val errorText: TextView = find(R.id.paging_error)
    val retryButton: View = find(R.id.paging_retry)
}

/** Binding of loading_item_notification (no views used). */
class LoadingItemNotificationBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
