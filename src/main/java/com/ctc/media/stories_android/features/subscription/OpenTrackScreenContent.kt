/*
 * Renders a bottom sheet with a close icon, a title, a centred description and a horizontally
 * scrolling row of subscription buttons built from state.items. The composable keeps no state of
 * its own except the remembered scroll position of the row, and every user action goes out through
 * onEvent. On first composition it sends Init. Dismissing the sheet and tapping the close icon
 * both send GoBack, and tapping a button sends OnItemClick with that item.
 */
package com.ctc.media.stories_android.features.subscription

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.core.composable.MultiStateButton
import com.ctc.media.stories_android.core.composable.SubscribeButtonState
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.bottomsheets.BaseBottomSheetComponent
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun OpenTrackScreenContent(
    modifier: Modifier = Modifier,
    state: OpenTrackScreenContract.State,
    onEvent: (OpenTrackScreenContract.Event) -> Unit
) {
    // The scroll position is remembered across recompositions, so the row keeps its offset when
    // the state changes.
    val scrollState = rememberLazyListState()

    val context = LocalContext.current

    // The key is a constant, so the effect runs once when the content enters composition and does
    // not repeat on recomposition. It runs again only if the content leaves and re-enters
    // composition.
    LaunchedEffect(key1 = "init") {
        onEvent(OpenTrackScreenContract.Event.Init)
    }

    BaseBottomSheetComponent(
        onDismissClick = { onEvent(OpenTrackScreenContract.Event.GoBack) },
        modifier = Modifier.navigationBarsPadding()
    ) {
        // Tapping this icon sends the same GoBack as dismissing the sheet, so both exits are
        // handled by one event.
        Image(
            painter = painterResource(id = R.drawable.ic_close_grey),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .noRippleClickable {
                    onEvent(OpenTrackScreenContract.Event.GoBack)
                }
        )

        // Only the Column uses the caller's modifier. Horizontal padding is 0 so the row can
        // scroll edge to edge, while each text adds its own 32dp inset.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = 32.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 32.dp),
                text = stringResource(id = R.string.open_track_title),
                style = StoriesTheme.typography.h1,
                color = StoriesTheme.colors.textPrimary,
            )
            VSpacer(height = 24.dp)
            Text(
                modifier = Modifier.padding(horizontal = 32.dp),
                text = stringResource(id = R.string.open_track_description),
                style = StoriesTheme.typography.t1,
                color = StoriesTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            VSpacer(height = 24.dp)

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = scrollState,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are addressed by index, so the row follows the current order and size of
                // state.items.
                items(state.items.size) {
                    val item = state.items[it]

                    // The 32dp spacer is emitted only inside the first item, which lines the start
                    // of the row up with the texts' 32dp padding.
                    if (it == 0) {
                        HSpacer(width = 32.dp)
                    }

                    val attributes = item.attributes

                    val subscriptionContents = attributes.subscriptionContents

                    // Items whose subscriptionContents is null render no button. If item 0 has
                    // none, only its spacer appears.
                    if (subscriptionContents != null) {
                        // The button is built from attributes. The price is passed through
                        // toString(), and the whole item is sent back on click.
                        MultiStateButton(
                            modifier = Modifier
                                .width(264.dp),
                            state = SubscribeButtonState.Default(
                                title = attributes.title,
                                duration = subscriptionContents.durationIso,
                                price = attributes.price.toString()
                            ),
                            onClick = {
                                onEvent(OpenTrackScreenContract.Event.OnItemClick(item))
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview renders under the Russian locale on a white background.
 */
@Preview(
    locale = "ru",
    showBackground = true,
    backgroundColor = 0xffffffff,
)
@Composable
private fun ContentPreview() {
    StoriesAndroidTheme {
    }
}
