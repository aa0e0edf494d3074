package abcde.known.unknown.who

import android.view.View
import android.widget.TextView
import com.velvera.invitefriends.R

/** The referral toolbar include (referral_lib_toolbar): back, title, info and close. */
class ToolbarHost(val root: View) {
    val backButton: View = root.requireViewById(R.id.backButton)
    val btnInfo: View = root.requireViewById(R.id.btnInfo)
    val closeButton: View = root.requireViewById(R.id.closeButton)
    val titleView: TextView = root.requireViewById(R.id.toolbarTitle)

    fun attach(listener: View.OnClickListener) = listOf(backButton, btnInfo, closeButton).forEach { it.setOnClickListener(listener) }
}

/** The shared error page include (referral_bottomsheet) of the referral sheets. */
class ReferralBottomsheetBinding(val loadingView: View) {
    val icon: android.widget.ImageView = loadingView.requireViewById(R.id.icon)
    val iconBackground: android.widget.ImageView = loadingView.requireViewById(R.id.iconBackground)
    val titleView: TextView = loadingView.requireViewById(R.id.titleView)
    val messageView: TextView = loadingView.requireViewById(R.id.messageView)
    val button: View = loadingView.requireViewById(R.id.button)

    companion object {
        fun bind(root: View) = ReferralBottomsheetBinding(root.requireViewById(R.id.loadingView))
    }
}

/** The progress include (referral_lib_progress) of the referral screens. */
class ReferralLibProgressBinding(val root: View)
