package abcde.known.unknown.who

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes

/** Drawable named by a theme attribute. */
object ReferralIconHelper {
    fun resolve(@AttrRes attr: Int, context: Context): Drawable? = ThemeAttrUtil.drawableFromAttr(context, attr)
}
