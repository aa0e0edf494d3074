/*
 * Small view helpers: several names for showing (VISIBLE) and hiding (GONE) a view, with forms
 * callable from Java, plus a click animation, a double-tap guard, a fragment tag and keyboard
 * hiding.
 */
package com.velvera.invitefriends.shared.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun View.showView() { visibility = View.VISIBLE }
/**
 * GONE, not INVISIBLE, so a hidden view takes no space in the layout.
 */
fun View.hideView() { visibility = View.GONE }
fun View.show() = showView()
fun View.hide() = hideView()
fun View.visible() = showView()
fun View.gone() = hideView()
@JvmName("showViewOf") fun showView(v: View) = v.showView()
@JvmName("hideViewOf") fun hideView(v: View) = v.hideView()
fun goneView(v: View) = v.gone()
@JvmName("showOf") fun show(v: View) = v.show()
@JvmName("hideOf") fun hide(v: View) = v.hide()

/** A short press effect. */
fun View.animateClick() { animate().scaleX(0.95f).scaleY(0.95f).setDuration(60).withEndAction { scaleX = 1f; scaleY = 1f } }
@JvmName("animateClickOf") fun animateClick(v: View) = v.animateClick()

/** Blocks a second tap on the same view for half a second. */
fun View.avoidDoubleClick() { isEnabled = false; postDelayed({ isEnabled = true }, 500) }
fun View.handleClick() = avoidDoubleClick()
fun View.preventDoubleClick() = avoidDoubleClick()

/**
 * True only for a non-null list with at least one element.
 */
fun List<*>?.isValidList() = !isNullOrEmpty()

/**
 * The tag ends in the manager's current fragment count, e.g. com.x.Foo#2 when two fragments are
 * present, so it changes as fragments are added.
 */
fun Fragment.fragmentTag(fm: FragmentManager): String = "${javaClass.name}#${fm.fragments.size}"

fun Fragment.hideKeyboard(v: View) {
    (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
}
