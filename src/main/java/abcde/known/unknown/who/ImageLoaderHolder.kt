/*
 * Keeps one Coil ImageLoader for the whole process, built lazily on first request. getImageLoader
 * returns the cached loader without locking and otherwise falls into the synchronized
 * createImageLoader, which builds and stores it.
 */
package abcde.known.unknown.who

import android.content.Context

import coil.ImageLoader
import coil.ImageLoaderFactory

object ImageLoaderHolder {
    private var imageLoader: ImageLoader? = null
    private var imageLoaderFactory: ImageLoaderFactory? = null

    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader = imageLoader ?: createImageLoader(context)

    @Synchronized
    fun createImageLoader(context: Context): ImageLoader {
        // Rechecks under the lock, so a second caller that passed the unlocked check in
        // getImageLoader gets the stored loader instead of building another.
        imageLoader?.let { return it }

        // Tries the set factory, then the application context, then a default; clears the
        // factory afterwards.
        return (imageLoaderFactory?.newImageLoader()
            ?: context.applicationContext.let { it as? ImageLoaderFactory }?.newImageLoader()
            ?: ImageLoader(context))
            .also { imageLoaderFactory = null }
            .also { imageLoader = it }
    }
}
