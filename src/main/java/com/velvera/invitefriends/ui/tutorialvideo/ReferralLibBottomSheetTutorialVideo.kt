/*
 * Plays a tutorial video inside a bottom sheet by wrapping the program's video URL in an iframe
 * and loading it into a WebView. initViews binds the program details, loads the video, registers a
 * fragment-result listener and emits a WATCH_TUTORIAL event through ReferralLibManager. When a URL
 * is present, loading also installs a back handler. If the user info still asks for the tutorial,
 * loading sends MarkTutorialShown to the view model and clears that flag. customView is the state
 * shared by the chrome client, which shows full-screen video, and the back handler; onDestroy
 * tears the WebView down.
 */
package com.velvera.invitefriends.ui.tutorialvideo

import abcde.known.unknown.who.ReferralLibBaseConfigUiState
import abcde.known.unknown.who.ReferralLibManager
import abcde.known.unknown.who.ReferralLibReferralBaseConfigEvent
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import com.velvera.invitefriends.R
import com.velvera.invitefriends.databinding.ReferralLibBottomsheetTutorialVideoBinding
import com.velvera.invitefriends.shared.base.ReferralLibAdvanceBaseViewModel
import com.velvera.invitefriends.shared.base.bottomsheetbase.ReferralLibAdvanceBaseBottomsheetFragment
import com.velvera.invitefriends.shared.extension.hideKeyboard
import com.velvera.invitefriends.shared.model.EventType
import com.velvera.invitefriends.shared.model.ReferralFirebaseEvent
import com.velvera.invitefriends.ui.home.model.ReferralLibProgramDetails
import com.velvera.invitefriends.ui.home.model.ReferralLibUserInfo
import com.velvera.invitefriends.ui.home.viewmodel.ReferralLibConfigViewModel

/**
 * Opens expanded and draggable, inflated from the tutorial video binding and backed by
 * ReferralLibConfigViewModel; the fragment is also its own click listener.
 */
class ReferralLibBottomSheetTutorialVideo : ReferralLibAdvanceBaseBottomsheetFragment<ReferralLibBottomsheetTutorialVideoBinding, ReferralLibReferralBaseConfigEvent, ReferralLibBaseConfigUiState, ReferralLibConfigViewModel>(
    bindingFactory = ReferralLibBottomsheetTutorialVideoBinding::inflate,
    modelClass = ReferralLibConfigViewModel::class.java,
    isExpand = true,
    isDraggable = true,
), View.OnClickListener {
    /**
     * Set only by newInstance; when null, loading shows the "unavailable" toast instead of a
     * video.
     */
    private var programDetails: ReferralLibProgramDetails? = null
    private var userInfo: ReferralLibUserInfo? = null
    /**
     * Non-null exactly while the chrome client is showing a full-screen view; the back handler
     * checks it before WebView history.
     */
    private var customView: View? = null

    companion object {

        /**
         * @param generalReferralProgramInfo program details holding the tutorial video URL
         * @param userReferralConfig user info whose tutorial flag is cleared once the video is loaded
         */
        fun newInstance(
            generalReferralProgramInfo: ReferralLibProgramDetails?,
            userReferralConfig: ReferralLibUserInfo?
        ) = ReferralLibBottomSheetTutorialVideo().apply {
            // Assigned on the new instance before it is attached, so initViews reads them.
            programDetails = generalReferralProgramInfo
            userInfo = userReferralConfig
        }
    }

    /**
     * Registered on the activity's fragment manager with this fragment as lifecycle owner, keyed
     * by "result_type_watch_video_popup".
     */
    private fun registerResultListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "result_type_watch_video_popup",
            this@ReferralLibBottomSheetTutorialVideo
        ) { _, _ ->
            // The result is currently ignored
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadTutorialVideo() {
        // Transparent until a video is set up and the background turns black.
        mBinding.webView.setBackgroundColor(Color.TRANSPARENT)
        val tutorialVideoUrl = programDetails?.tutorialVideoUrl
        // A null or empty URL shows a toast and stops there: nothing loads, no back handler is
        // added and the tutorial flag stays set.
        if (tutorialVideoUrl.isNullOrEmpty()) {
            showToast(getString(R.string.referral_lib_tutorial_video_unavailable))
        } else {
            // Escaped so the URL cannot break out of the src attribute
            val url = TextUtils.htmlEncode(tutorialVideoUrl)
            // The encoded URL becomes the iframe src with autoplay=1 and fs=0 appended; the inline
            // style makes the iframe fill the WebView without borders.
            val iframeWithVideo = """<iframe class="youtube-player" style="border: 0; width: 100%; height: 100%; padding:0px; margin:0px" id="ytplayer" type="text/html" src="$url?autoplay=1&fs=0" frameborder="0">
</iframe>
"""
            mBinding.webView.apply {
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
                // A scale of 0 leaves the initial zoom to the WebView's default behaviour.
                setInitialScale(0)
                // Full-screen playback goes through this client's onShowCustomView and
                // onHideCustomView.
                webChromeClient = chromeClient
                settings.apply {
                    pluginState = WebSettings.PluginState.ON
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    builtInZoomControls = false
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    // Lets the autoplay request start playback without a tap.
                    mediaPlaybackRequiresUserGesture = false
                    userAgentString = "0"
                }
                setBackgroundColor(Color.BLACK)
                loadData(iframeWithVideo, "text/html", "UTF-8")
            }

            // Runs only after a video was set up, so an empty URL never marks the tutorial as
            // shown.
            registerBackHandler()
            markTutorialShown()
        }
    }

    /**
     * Keeps the container and callback from the last show call so a later hide can remove the same
     * view and notify the same callback.
     */
    private var chromeClient = object : WebChromeClient() {
        private var customViewContainer: ViewGroup? = null
        private var customViewCallback: CustomViewCallback? = null

        override fun onHideCustomView() {
            if (customView != null) {
                customViewContainer?.removeView(customView)
                customView = null
                customViewCallback?.onCustomViewHidden()
            }
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // A second show request while one view is active is refused at once by reporting it
            // hidden.
            if (customView != null) {
                callback.onCustomViewHidden()
            } else {
                // Full width, with the height fixed to the screen height in pixels.
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.displayMetrics.heightPixels
                )
                // Added to the WebView's root view so it covers the sheet's whole layout.
                customViewContainer = mBinding.webView.rootView as ViewGroup
                customView = view
                customViewCallback = callback
                customViewContainer?.addView(customView, params)
            }
        }
    }

    fun destroyWebView() {
        mBinding.webView.apply {
            // Loading a blank page first stops any playing media before the WebView is destroyed.
            loadUrl("about:blank")
            stopLoading()
            clearHistory()
            removeAllViews()
            destroy()
        }
    }

    /**
     * Tied to this fragment's lifecycle and always enabled. Back first leaves full screen, then
     * steps back through WebView history; when neither applies, the press is consumed with no
     * action.
     */
    fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (customView != null) {
                        chromeClient.onHideCustomView()
                    } else if (mBinding.webView.canGoBack()) {
                        mBinding.webView.goBack()
                    }
                }
            })
    }

    /**
     * Reacts only to the UPDATE_REFERRAL_TUTORIAL_STATUS loading type; every other type falls to
     * the empty else branch.
     */
    override fun render(state: ReferralLibBaseConfigUiState) {
        val loadingInfo = state.loadingState
        when (loadingInfo.type) {
            ReferralLibAdvanceBaseViewModel.LoadingType.UPDATE_REFERRAL_TUTORIAL_STATUS -> {
                when(loadingInfo.state) {
                    ReferralLibAdvanceBaseViewModel.LoadingState.ERROR -> {

                    }
                    ReferralLibAdvanceBaseViewModel.LoadingState.COMPLETED -> {

                    }
                    ReferralLibAdvanceBaseViewModel.LoadingState.PROCESSING -> {

                    }
                }

            }

            else -> {}
        }
    }

    /**
     * The flag is cleared right after the event is sent, so each userInfo object triggers
     * MarkTutorialShown at most once; a null userInfo does nothing.
     */
    fun markTutorialShown() {
        userInfo?.let { userInfo ->
            if (userInfo.shouldShowReferralTutorial) {
                viewModel.eventHandler.handleEvent(ReferralLibReferralBaseConfigEvent.MarkTutorialShown)
                // Mutates the object passed to newInstance, so any holder of the same instance
                // sees the change.
                userInfo.shouldShowReferralTutorial = false
            }
        }
    }

    override fun getToolbarBinding() = mBinding.layoutToolbar

    /**
     * Hides the keyboard for any non-null view; only the toolbar close button dismisses the sheet.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            hideKeyboard(v)
        }
        if (v == getToolbarBinding().closeButton) {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyWebView()
    }

    override fun initViews() {
        super.initViews()
        mBinding.programDetails = programDetails
        loadTutorialVideo()
        registerResultListener()
        // Emitted on every view initialisation, whether or not a video URL was available.
        ReferralLibManager.emitFirebaseEvent(ReferralFirebaseEvent(EventType.WATCH_TUTORIAL))
    }
}
