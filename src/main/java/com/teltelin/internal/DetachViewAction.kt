/*
 * When invoked, removes the ad WebView from its parent, and does nothing when the parent is not a
 * ViewGroup.
 */
package com.teltelin.internal

import abcde.known.unknown.who.AdWebView
import android.view.ViewGroup

class DetachViewAction(private val view: AdWebView) : () -> Unit {
    override fun invoke() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
