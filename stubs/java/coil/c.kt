// Stand-in for Coil's minified default-loader factory (coil.Coil's `ImageLoader(context)`).
package coil

import android.content.Context

object c {
    @JvmStatic
    fun a(context: Context): ImageLoader = ImageLoader.Builder(context).build()
}
