package com.ctc.media.sdk.image.loader

import coil3.ImageLoader

/**
 * Provider для [ImageLoader] внутри SDK.
 *
 * @see ImageLoaderProviderImpl
 */
interface ImageLoaderProvider {
    /**
     * Callers share this single loader, so its memory and disk caches are shared too.
     */
    val imageLoader: ImageLoader
}
