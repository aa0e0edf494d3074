package abcde.known.unknown.who

import android.content.Context

import coil.ImageLoader

object ImageLoaderHolder {
    private var imageLoader: ImageLoader? = null
    private var imageLoaderProvider: ImageLoaderProvider? = null

    /**
     * Unlocked fast path; createImageLoader rechecks under the lock.
     */
    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader = imageLoader ?: createImageLoader(context)

    @Synchronized
    fun createImageLoader(context: Context): ImageLoader {
        imageLoader?.let { return it }

        // Tries the set provider, then the application context, then a default; clears the
        // provider afterwards.
        return (imageLoaderProvider?.provideImageLoader()
            ?: context.applicationContext.let { it as? ImageLoaderProvider }?.provideImageLoader()
            ?: coil.c.a(context))
            .also { imageLoaderProvider = null }
            .also { imageLoader = it }
    }
}
