/*
 * The load-state row of a paged list. The Paging library hands this adapter a LoadState, and each
 * bind sets the progress, error text and retry button from it. The retry callback given at
 * construction runs on each press of the button.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.development.cyber.girl.R

/** Header/footer row of a paged list: a progress while a page loads, the error and a retry button when it failed. */
class RetryLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<RetryLoadStateAdapter.Holder>() {
    class Holder(val binding: PagingStateAdapterNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = Holder(
        PagingStateAdapterNotificationBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.paging_state_adapter_notification, parent, false))
    ).apply { binding.retryButton.setOnClickListener { retry() } }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        val error = loadState as? LoadState.Error
        holder.binding.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.binding.errorText.text = error?.error?.message
        holder.binding.errorText.visibility = if (error != null) android.view.View.VISIBLE else android.view.View.GONE
        // The retry button follows the error text, so it shows only for LoadState.Error.
        holder.binding.retryButton.visibility = holder.binding.errorText.visibility
    }
}
