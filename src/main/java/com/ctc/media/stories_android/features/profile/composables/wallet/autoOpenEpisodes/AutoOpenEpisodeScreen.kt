/*
 * Shows a list of projects whose episodes open automatically. Each row has a poster, a title and a
 * button that sends a disable event carrying the project id. The screen sends Init when it enters
 * composition, then draws state.data in a LazyColumn below a sticky toolbar that shares the list's
 * scroll state. Each row loads its poster through an injected image loader and stores the decoded
 * bitmap in local state, which feeds back into a gradient modifier on the poster box.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.toBitmap
import com.ctc.media.domain.features.feed.model.AutoOpenProject
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.core.composable.image.loader.ImageLoaderProvider
import com.ctc.media.stories_android.core.ext.chooseImage
import com.ctc.media.stories_android.extensions.positionalGradients
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.StoriesDesignSystem
import com.ctc.media.stories_android.uikit.components.StoriesToolbarWithAnimate
import com.ctc.media.stories_android.uikit.designSystem
import org.kodein.di.compose.rememberInstance

@Composable
fun AutoOpenEpisodeScreen(
    state: AutoOpenEpisodeContract.ScreenState,
    onEvent: (AutoOpenEpisodeContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The LazyColumn and the toolbar share this one instance, so the toolbar can follow the list's
    // scroll position.
    val listState = rememberLazyListState()

    // The constant key runs the effect once per entry into composition, not on every
    // recomposition. If the screen leaves composition and comes back, Init is sent again.
    LaunchedEffect(key1 = "init") {
        onEvent(AutoOpenEpisodeContract.Event.Init)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(StoriesTheme.colors.surface)
    ) {
        // The column gets the same modifier that was passed to the outer Box, so anything the
        // caller supplies is applied at both levels.
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LazyColumn(
                modifier = Modifier
                    .background(StoriesTheme.colors.surface)
                    .fillMaxSize(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The toolbar stays pinned at the top while rows scroll beneath it. Its bottom
                // padding grows from 32dp to 40dp on tablets.
                stickyHeader {
                    StoriesToolbarWithAnimate(
                        text = stringResource(id = R.string.auto_open_episodes_title),
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 32.dp,
                            bottom = if (designSystem.isTablet) 40.dp else 32.dp
                        ),
                        onBackClick = { onEvent(AutoOpenEpisodeContract.Event.OnBackPressed) },
                        listState = listState,
                    )
                }

                // No key is given, so the state each row remembers, such as its bitmap, is tied to
                // the row's index in state.data rather than to the project.
                items(state.data) {
                    MovieRowItem(it, onEvent)
                }
            }
        }

        // This box is declared after the Column inside the same Box, so it draws on top of the
        // list. It fades the bottom 142dp from transparent to the surface color.
        Box(
            Modifier
                .fillMaxWidth()
                .height(142.dp)
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, StoriesTheme.colors.surface)
                    )
                )
        )
    }
}

@Composable
fun MovieRowItem(
    item: AutoOpenProject,
    onEvent: (AutoOpenEpisodeContract.Event) -> Unit
) {
    // The image loader comes from Kodein dependency injection rather than being created here.
    val imageLoaderProvider: ImageLoaderProvider by rememberInstance()
    val posterWidth: Dp = designSystem.posterImageWidth().dp
    // The bitmap stays null until the poster finishes loading, so until then positionalGradients
    // receives null.
    var bitmap: Bitmap? by remember { mutableStateOf(null) }

    // Both the poster and the title row take this inset on each side.
    val horizontalPadding = if (designSystem.isTablet) 140.dp else 16.dp

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .clip(RoundedCornerShape(topStart = 12.dp, bottomStart = 12.dp))
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // The height passed here is the width divided by 0.7, which matches the aspectRatio below;
        // for example, a 100dp width gives about 142.9dp.
        BoxWithConstraints(
            modifier = Modifier
                .positionalGradients(
                    bitmap,
                    posterWidth,
                    posterWidth / POSTER_ASPECT_RATIO,
                    128.dp,
                    0.5f
                )
                .width(posterWidth)
                .aspectRatio(POSTER_ASPECT_RATIO)
        ) {
            val context = LocalContext.current
            // The gallery image is chosen for the poster width. If none is found, the request's
            // data becomes null and only the placeholder shows.
            val galleryRes = item.gallery.chooseImage(posterWidth)
            // The size uses the box constraints in pixels. Hardware bitmaps are turned off so that
            // the decoded image can be converted into a bitmap whose pixels can be read.
            val imageRequest = ImageRequest.Builder(context)
                .data(galleryRes?.url)
                .size(constraints.maxWidth, constraints.maxHeight)
                .crossfade(true)
                .allowHardware(false)
                .build()

            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                onSuccess = { state -> bitmap = state.result.image.toBitmap() },
                contentScale = ContentScale.Crop,
                imageLoader = imageLoaderProvider.imageLoader,
                placeholder = painterResource(id = R.drawable.placeholder)
            )

            // The badge appears only for SVOD content and sits in the poster's top-right corner.
            if (item.contentType == ContentType.SVOD) {
                Image(
                    painter = painterResource(id = R.drawable.subscription_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.TopEnd),
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HSpacer(16.dp)
            // Weight 1f gives the title all remaining width, which keeps the 48dp button at the
            // end of the row.
            Text(
                text = item.title,
                color = StoriesTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = StoriesTheme.typography.header2,
                modifier = Modifier.weight(1f)
            )
            // The row is not removed here; it stays until state.data no longer contains the
            // project.
            IconButton(
                modifier = Modifier.size(48.dp),
                onClick = {
                    onEvent(
                        AutoOpenEpisodeContract.Event.AutoOpenDisable(item.projectId)
                    )
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_bell_off),
                    contentDescription = null,
                    tint = StoriesTheme.colors.textPrimary
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun AutoOpenEpisodeScreenPreview() {
    // The preview uses a default ScreenState, so only the toolbar and the overlay appear unless
    // that default holds data.
    StoriesAndroidTheme {
        AutoOpenEpisodeScreen(
            state = AutoOpenEpisodeContract.ScreenState(),
            onEvent = {}
        )
    }
}

/**
 * This is the width-to-height ratio, so posters are taller than they are wide.
 */
private const val POSTER_ASPECT_RATIO = 0.7f
/**
 * The width comes from widthFromColumnCount(2), and the Int result is read as dp when computing
 * posterWidth.
 */
private fun StoriesDesignSystem.posterImageWidth(): Int = widthFromColumnCount(2)
