/*
 * Small fragment and view extensions: a readiness check, a short toast, and a bridge to
 * ViewUtils.applyWindowInsets.
 */
package abcde.known.unknown.who

import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * True only while the fragment is attached and has a view, so code that touches views can bail out
 * otherwise.
 */
fun Fragment.isFragmentReady(): Boolean = isAdded && !isDetached && view != null

/**
 * requireContext throws when the fragment is detached; check isFragmentReady first.
 */
fun Fragment.showToast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

fun android.view.View.applyWindowInsets(keepPadding: Boolean, gravity: Int, consume: Boolean) =
    ViewUtils.applyWindowInsets(this, keepPadding, gravity, consume)
