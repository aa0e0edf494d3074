package abcde.known.unknown.who

import android.webkit.WebView

object WebViewUtil {
    /** Brings the page back to its top once it has loaded. */
    fun resetPage(webView: WebView) {
        webView.evaluateJavascript("window.scrollTo(0,0);", null)
    }
}
