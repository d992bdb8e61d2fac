/*
 * Builds one Coil ImageLoader when the provider is constructed, with a small in-memory cache and a
 * disk cache kept in the app's cache directory.
 */
package com.ctc.media.stories_android.core.composable.image.loader

import android.content.Context
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.memory.MemoryCache

class ImageLoaderProviderImpl(
    private val context: Context,
) : ImageLoaderProvider {

    companion object {
        /**
         * 200L * 1024 = 204,800 bytes.
         */
        private const val MAX_MEMORY_CACHE_BYTES = 200L * 1024
    }

    /**
     * Built once as the object is created, so every read returns the same loader and the same
     * caches.
     */
    override val imageLoader: ImageLoader = createImageLoader()

    private fun createImageLoader(): ImageLoader {
        return ImageLoader
            .Builder(context)
            .memoryCache {
                MemoryCache.Builder()
                    .maxSizeBytes(MAX_MEMORY_CACHE_BYTES) // Max 200kb of RAM
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.02) // Use up to 2% of disk storage
                    .build()
            }
            .build()
    }
}
