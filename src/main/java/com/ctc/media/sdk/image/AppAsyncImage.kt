package com.ctc.media.sdk.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.Transformation

import com.ctc.media.sdk.image.loader.ImageLoaderProvider

/**
 * Composable-обёртка над Coil AsyncImage.
 *
 * @param data              URL изображения
 * @param imageLoaderProvider Provider с настроенным ImageLoader
 * @param modifier          Modifier компонента
 * @param placeholder       Painter для плейсхолдера, ошибки и fallback
 * @param contentScale      Режим отображения контента
 * @param transformations   Список трансформаций (скруглённые углы и т.д.)
 */
@Composable
fun AppAsyncImage(
    data: String?,
    imageLoaderProvider: ImageLoaderProvider,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    contentScale: ContentScale = ContentScale.Crop,
    transformations: List<Transformation> = emptyList(),
) {
    // The request is built from the composition's context; Coil uses it to resolve resources and
    // lifecycle.
    val context = LocalContext.current

    // A new request is built on every recomposition; data may be null, in which case Coil shows
    // the fallback painter.
    val imageRequest =
        ImageRequest
            .Builder(context)
            .data(data)
            .transformations(transformations)
            .build()

    val loader = imageLoaderProvider.imageLoader

    // One painter serves as placeholder, error and fallback, so loading, failure and null data all
    // look the same. No content description is set, so the image is silent to accessibility
    // services.
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        imageLoader = loader,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = contentScale,
    )
}
