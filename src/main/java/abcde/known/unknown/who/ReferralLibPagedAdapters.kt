/*
 * Paged lists for my referrals and the leaderboard, with a footer for their loading state. Both
 * PagingDataAdapters reuse ReferralLibTextHolder and sameItem and write one user per row. The
 * footer's content is rebuilt on each bind from the current LoadState.
 */
package abcde.known.unknown.who

import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvera.invitefriends.R
import com.velvera.invitefriends.ui.friends.model.ReferralLibMyReferralUser
import com.velvera.invitefriends.ui.leaderboard.model.ReferralLibLeaderBoardUser

class ReferralLibMyReferralsAdapter : PagingDataAdapter<ReferralLibMyReferralUser, ReferralLibTextHolder>(sameItem()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferralLibTextHolder(parent)
    override fun onBindViewHolder(holder: ReferralLibTextHolder, position: Int) {
        // Placeholders come back as null and show as empty rows. A missing name falls back to
        // userId, so userId u42 with 5 earned shows "u42 · 5".
        holder.text.text = getItem(position)?.let { "${it.name ?: it.userId} · ${it.earned}" }
    }
}

class ReferralLibLeaderboardUserAdapter : PagingDataAdapter<ReferralLibLeaderBoardUser, ReferralLibTextHolder>(sameItem()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferralLibTextHolder(parent)
    override fun onBindViewHolder(holder: ReferralLibTextHolder, position: Int) {
        // Rank 3, name Ana and 12 referrals show as "3. Ana (12)"; a missing name falls back to
        // userId here too.
        holder.text.text = getItem(position)?.let { "${it.rank}. ${it.name ?: it.userId} (${it.referrals})" }
    }
}

/** Footer of the paged lists: a spinner while loading, a retry button after an error. */
class ReferralLibLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        val frame = holder.itemView as FrameLayout
        // The same holder is rebound as the state changes, so the old content is removed before
        // the new view goes in.
        frame.removeAllViews()
        // An Error gets a retry button, and any other state the footer is shown for gets a
        // spinner.
        frame.addView(if (loadState is LoadState.Error) Button(frame.context).apply {
            setText(R.string.referral_lib_retry)
            setOnClickListener { retry() }
        } else ProgressBar(frame.context))
    }
}
