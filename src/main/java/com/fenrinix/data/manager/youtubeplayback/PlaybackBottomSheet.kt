/*
 * Shows a web page or an HTML string inside a Material bottom sheet with back, forward, reset and
 * close buttons. onCreateView inflates the binding. onViewCreated then adjusts the sheet and calls
 * initViews, which wires the buttons and starts loading, so mBinding must exist first. One
 * combined page listener keeps the loading indicator and the button states in step with the
 * WebView's history. title, html, url and onDismiss must be set before the view is created,
 * because they are read only then.
 */
package com.fenrinix.data.manager.youtubeplayback

import com.fenrinix.data.base.view.BaseBottomSheetFragment
import abcde.known.unknown.who.PlaybackSheetBinding
import abcde.known.unknown.who.ViewHelper
import abcde.known.unknown.who.WebViewUtil
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenrinix.data.R
import com.fenrinix.data.base.view.MonetizationWebView

class PlaybackBottomSheet : BaseBottomSheetFragment(), View.OnClickListener {

    companion object {
        val TAG = PlaybackBottomSheet::class.java.simpleName
    }

    lateinit var viewHelper: ViewHelper

    internal var onDismiss: (() -> Unit)? = null
    private lateinit var mBinding: PlaybackSheetBinding
    internal var title: String? = null
    /**
     * A non-null html takes priority at load time, and url is used only when html is null.
     */
    internal var html: String? = null
    internal var url: String? = null

    private fun initViews() {
        mBinding.titleText.text = title ?: getString(R.string.z)

        mBinding.backButton.setOnClickListener(this@PlaybackBottomSheet)
        mBinding.forwardButton.setOnClickListener(this@PlaybackBottomSheet)
        mBinding.closeButton.setOnClickListener(this@PlaybackBottomSheet)
        mBinding.resetButton.setOnClickListener(this@PlaybackBottomSheet)

        loadWebContent()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebContent() {
        mBinding.webView.visibility = View.VISIBLE
        mBinding.webView.setOnPageEventListener(object : WebViewClient(),
            MonetizationWebView.PageEventListener {

            override fun onStateChanged(view: WebView?, title: String?) {
                mBinding.loadingView.visibility = View.VISIBLE

                // The buttons are dimmed, not disabled, and onClick checks canGoBack and
                // canGoForward again before it navigates.
                mBinding.forwardButton.alpha = if (view?.canGoForward() == true) 1.0f else 0.5f
                mBinding.backButton.alpha = if (view?.canGoBack() == true) 1.0f else 0.5f
                // A null view counts as zero entries, so reset appears only once history holds at
                // least three entries, for example the start page plus two navigations.
                val itemCount = view?.copyBackForwardList()?.size ?: 0
                mBinding.resetButton.visibility = if (itemCount > 2) View.VISIBLE else View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mBinding.loadingView.visibility = View.GONE

                // Half a second after every finished load, WebViewUtil.resetPage is run through
                // the WebView's message queue.
                mBinding.webView.postDelayed({ WebViewUtil.resetPage(mBinding.webView) }, 500L)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only a failed page ends the flow; a failed image or script on it does not.
                if (request?.isForMainFrame != true) return
                mBinding.loadingView.visibility = View.GONE

                // Load error content from html string
                view?.loadData("<html><body><div style='text-align:center;padding:20px;'><h2>Error Loading Page</h2><p>Failed to load the page</p><button onclick='window.history.back();'>Go Back</button></div></body></html>",
                    "text/html",
                    "UTF-8")

                onDismiss?.invoke()
            }
        })

        // When both html and url are null, the WebView opens the default address.
        when {
            html != null -> {
                mBinding.webView.loadDataWithBaseURL(null, html ?: "https://www.google.com", "text/html", "UTF-8", null)
            }
            else -> mBinding.webView.loadUrl(url ?: "https://www.google.com")
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            mBinding.closeButton -> dismiss()
            mBinding.backButton -> if (mBinding.webView.canGoBack()) mBinding.webView.goBack()
            mBinding.forwardButton -> if (mBinding.webView.canGoForward()) mBinding.webView.goForward()
            // Reloads the content (html, else url), then drops the back/forward history and the
            // in-memory cache, since clearCache(false) leaves disk files in place.
            mBinding.resetButton -> {
                if (html != null) mBinding.webView.loadDataWithBaseURL(null, html!!, "text/html", "UTF-8", null)
                else mBinding.webView.loadUrl(url ?: "https://www.google.com")
                mBinding.webView.clearHistory()
                mBinding.webView.clearCache(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's layoutInflater and not attached to the container, so the
        // returned root becomes the sheet content.
        mBinding = PlaybackSheetBinding.inflate(layoutInflater, container, false)
        viewHelper = ViewHelper.create(mBinding.root)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        // The sheet behaviour is adjusted only when the host dialog is a BottomSheetDialog, while
        // initViews runs either way.
        if (dialog is BottomSheetDialog) {
            val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
                isHideable = false
            }
        }
        initViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
