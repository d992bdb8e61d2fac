/*
 * Builds one Coil ImageLoader per instance at construction and exposes it through the provider
 * property. Every image shown with the same provider therefore shares its memory and disk caches.
 */
package com.ctc.media.sdk.image.loader

import android.content.Context

import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.memory.MemoryCache

import kotlin.io.resolve

/**
 * Реализация [ImageLoaderProvider] с кэшем памяти (200 KB) и дисковым
 * кэшем (2% от свободного места).
 *
 * @param context Application context для инициализации ImageLoader
 */
class ImageLoaderProviderImpl(
    private val context: Context,
) : ImageLoaderProvider {
    /**
     * Runs in the constructor. The context is already set at that point because it is a
     * primary-constructor property.
     */
    override val imageLoader: ImageLoader = createImageLoader()

    private fun createImageLoader(): ImageLoader =
        ImageLoader
            .Builder(context)
            .memoryCache {
                MemoryCache
                    .Builder()
                    .maxSizeBytes(MAX_MEMORY_CACHE_BYTES)
                    .build()
            }.diskCache {
                // Cached files go into an image_cache folder inside the app cache directory.
                DiskCache
                    .Builder()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.02)
                    .build()
            }.build()

    companion object {
        // 200 × 1024 = 204800 bytes.
        private const val MAX_MEMORY_CACHE_BYTES = 200L * 1024L
    }
}
