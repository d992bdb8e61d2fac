/*
 * Draws a tappable project poster: a cropped image in a box whose width comes from a column count
 * and whose height follows a fixed 0.70 ratio, with a subscription badge for SVOD content. Tapping
 * clears focus and hides the soft keyboard before passing the project to the callback. The image
 * resize is chosen using a separate, narrower column-based width, and a placeholder drawable is
 * shown when no URL is found.
 */
package com.ctc.media.stories_android.features.search.components

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.ImageLoader
import coil3.compose.AsyncImage
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickableNoRipple
import com.ctc.media.stories_android.core.ext.chooseImage
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.uikit.StoriesDesignSystem
import com.ctc.media.stories_android.uikit.designSystem

@Composable
fun PosterRichM(
    modifier: Modifier = Modifier,
    data: Project,
    imageLoader: ImageLoader,
    onClickProject: (Project) -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    // This width only feeds chooseImage and does not size the layout. It uses 8 columns on phones
    // and 4 on tablets, while the box uses 3 and 2.
    val posterRichWidth = designSystem.posterRichWidth().dp

    Box(
        modifier = modifier
            .width(designSystem.posterImageWidth().dp)
            .aspectRatio(posterAspectRatio)
            .clip(MaterialTheme.shapes.small)
            .debouncedClickableNoRipple {
                // Focus is cleared and the keyboard is hidden before onClickProject, so neither
                // stays open when the project is handled.
                focusManager.clearFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // A flags value of 0 requests no special hide behaviour.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                onClickProject(data)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // If imageGallery, resizes or the chosen entry is null, imageUrl is null.
        val imageUrl = data.attributes.imageGallery?.resizes?.chooseImage(posterRichWidth)

        // A null imageUrl falls back to R.drawable.placeholder, so the box is never left without a
        // model.
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = imageUrl?.url ?: R.drawable.placeholder,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
            imageLoader = imageLoader,
        )

        // Only SVOD content gets the 40 dp badge in the top-end corner; the box's TopStart
        // alignment is overridden here.
        if (data.attributes.contentType == ContentType.SVOD) {
            Image(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.TopEnd),
                painter = painterResource(R.drawable.subscription_badge),
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    StoriesAndroidTheme {
    }
}

/**
 * The column count switches on isTablet and is converted by widthFromColumnCount.
 */
private fun StoriesDesignSystem.posterImageWidth() =
    widthFromColumnCount(posterImageColumns(isTablet))

private fun StoriesDesignSystem.posterRichWidth() =
    widthFromColumnCount(posterRichColumns(isTablet))

private fun posterImageColumns(isTablet: Boolean) = if (isTablet) 2 else 3

private fun posterRichColumns(isTablet: Boolean) = if (isTablet) 4 else 8

/**
 * The ratio is width over height, so a 140 dp wide poster is 140 / 0.70 = 200 dp tall.
 */
private const val posterAspectRatio = 0.70f
