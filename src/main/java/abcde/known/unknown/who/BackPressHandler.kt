/*
 * Turns back-key presses on the owner view into one listener callback. A first, non-repeated
 * ACTION_DOWN is tracked through the view's KeyEvent.DispatcherState, and the matching tracked,
 * uncanceled ACTION_UP calls onBackClick. Setting a listener, calling onBackPressed or regaining
 * window focus requests focus for the owner view so that it receives key events.
 */
package abcde.known.unknown.who

import android.view.KeyEvent
import android.view.View

class BackPressHandler(val mOwnerView: View) {
    interface OnBackClickListener {
        fun onBackClick(): Boolean
    }
    private var onBackClickListener: OnBackClickListener? = null

    /**
     * Returns true for the tracked down event, and for the up event only when the listener returns
     * true; with no listener set, every key is left unhandled.
     */
    fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        if (onBackClickListener == null || keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            val state = mOwnerView.keyDispatcherState
            state?.startTracking(event, this)
            return true
        } else if (event.action == KeyEvent.ACTION_UP) {
            val state = mOwnerView.keyDispatcherState
            state?.handleUpEvent(event)
            if (event.isTracking && !event.isCanceled) {
                return onBackClickListener!!.onBackClick()
            }
        }
        return false
    }

    fun onBackPressed() {
        requestFocusIfShown()
    }

    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            requestFocusIfShown()
        }
    }

    fun setOnBackClickListener(onBackClickListener: OnBackClickListener?) {
        this.onBackClickListener = onBackClickListener
        requestFocusIfShown()
    }

    fun requestFocusIfShown() {
        if (onBackClickListener == null || !mOwnerView.hasWindowFocus()) {
            return
        }
        mOwnerView.isFocusable = true
        mOwnerView.isFocusableInTouchMode = true
        if (mOwnerView.isShown) {
            mOwnerView.requestFocus()
        } else if (mOwnerView.hasFocus()) {
            mOwnerView.rootView?.requestFocus(View.FOCUS_UP)
        }
    }
}
