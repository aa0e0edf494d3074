/*
 * Helpers for looking up drawables, changing single margins, getting a bitmap's aspect ratio and
 * rotating a bitmap.
 */
package abcde.known.unknown.who

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

/**
 * Throws when the resource yields no drawable.
 */
fun View.getDrawableCompat(id: Int): Drawable = ContextCompat.getDrawable(context, id)!!

fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // A null argument keeps that side's current margin. Views whose layout params are not margin
    // params stay unchanged.
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

/** Height over width. */
fun Bitmap.aspectRatio() = height.toFloat() / width

fun ViewUtils.rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap =
    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
