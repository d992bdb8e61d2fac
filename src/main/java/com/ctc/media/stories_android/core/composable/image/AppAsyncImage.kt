/*
 * Loads an image from a URL through the image loader held by the given ImageLoaderProvider,
 * applying optional Coil transformations and cropping by default. One painter stands in while
 * loading, on failure and when the URL is null.
 */
package com.ctc.media.stories_android.core.composable.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.Transformation
import com.ctc.media.stories_android.core.composable.image.loader.ImageLoaderProvider

@Composable
fun AppAsyncImage(
    url: String?,
    imageLoaderProvider: ImageLoaderProvider,
    modifier: Modifier = Modifier,
    painter: Painter? = null, // placeholder
    scale: ContentScale = ContentScale.Crop,
    transformations: List<Transformation> = emptyList(),
) {
    // The request is tied to the current composition's Android context; an empty transformations
    // list leaves the decoded image unchanged.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .transformations(transformations)
        .build()

    // Passing the same painter to placeholder, error and fallback means a null url (fallback)
    // looks the same as a failed or pending load.
    AsyncImage(
        model = request,
        contentDescription = null,
        imageLoader = imageLoaderProvider.imageLoader,
        modifier = modifier,
        placeholder = painter,
        error = painter,
        fallback = painter,
        contentScale = scale,
    )
}
