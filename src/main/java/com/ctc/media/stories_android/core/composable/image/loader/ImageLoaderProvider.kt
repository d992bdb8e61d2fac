/*
 * Declares a contract that gives callers one shared Coil ImageLoader.
 */
package com.ctc.media.stories_android.core.composable.image.loader

import coil3.ImageLoader

interface ImageLoaderProvider {
    val imageLoader: ImageLoader
}
