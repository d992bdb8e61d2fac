/*
 * Draws a pill-shaped bar with five 48dp buttons and a search mode driven by the visible flag. A
 * highlight image slides under the slot chosen by tabIndex. When visible is true, the whole button
 * row slides left out of view while a close button and a search field fade in. Every click is
 * turned into a MainScreenEvent through onEvent. One remembered FocusRequester is shared by the
 * search field, the slide's finish listener and closeSearch, so focus is requested once the row
 * has slid out and is freed again on close.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.ctc.media.onboardingkit.KeyValueUiPositionStorage
import com.ctc.media.onboardingkit.modifiers.hintAnchor
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.silverReflectsOnBorder
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent

@Composable
fun AppNavigationComponent(
    onEvent: (MainScreenEvent) -> Unit,
    visible: Boolean,
    tabIndex: Int,
    modifier: Modifier = Modifier,
    searchText: String? = null,
) {
    // Remembered so the requester handed to SearchFieldContent, the finish listener and
    // closeSearch stays one instance across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Used only by the search field content, not by the tab buttons, which each remember their own
    // source.
    val interactionSource = remember { MutableInteractionSource() }
    val density = LocalDensity.current

    val targetOffset = IntOffset(
        x = maxOf(
            0,
            with(density) {
                // Each slot is 48dp wide plus 4dp spacing, so slot i starts at i * 52dp: tabIndex
                // 2 gives 104dp. maxOf clamps a negative index to 0; there is no upper clamp.
                48.dp.roundToPx() * tabIndex + 4.dp.roundToPx() * tabIndex
            },
        ),
        y = 0,
    )

    // No animationSpec is given, so the library's default spec moves the highlight between slots.
    val animatedOffset by animateIntOffsetAsState(
        targetValue = targetOffset,
    )

    // Slides the tab row out of view while the search field is shown
    val textOffset by animateIntOffsetAsState(
        targetValue = if (visible) {
            // 53dp * 4 = 212dp to the left; the search button, which starts at 4 * 52 = 208dp,
            // ends 4dp left of the row's origin.
            IntOffset(
                x = -with(density) {
                    ((48.dp + 4.dp + 1.dp) * 4).roundToPx()
                },
                y = 0,
            )
        } else {
            IntOffset.Zero
        },
        animationSpec = tween(
            durationMillis = 300,
        ),
        finishedListener = remember {
            { finalOffset: IntOffset ->
                // This runs whenever the slide animation finishes, whether search is opening or
                // closing. Focus is requested only when the row has ended in its slid-out position,
                // after the field has finished sliding in.
                if (finalOffset != IntOffset.Zero) {
                    focusRequester.requestFocus()
                }
            }
        },
    )

    // Gets the same caller modifier as the content Box, so both take the caller's size. It is
    // emitted first, so inside an overlapping parent such as the preview's Box it draws
    // underneath.
    ComponentBackground(
        modifier = modifier.silverReflectsOnBorder(32),
    )

    // The 4dp padding insets the slots, so slot 0 sits 4dp from the bar's left edge.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(32.dp))
            .padding(4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.button_bg_48),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
                .offset {
                    // Adding textOffset keeps the highlight under the same tab while the row
                    // slides out for search.
                    animatedOffset + textOffset
                },
        )

        Row(
            modifier = Modifier.offset {
                textOffset
            },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // No indication is set, so taps show no ripple. The click action is built and invoked
            // on each tap.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            MainTabClickAction(onEvent)()
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_home_tab),
                    contentDescription = null,
                )
            }
            // Only the feed, reward and profile slots get a hint anchor, each under its own key in
            // KeyValueUiPositionStorage.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .hintAnchor(
                        "feed_trigger",
                        KeyValueUiPositionStorage,
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            FeedTabClickAction(onEvent)()
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.catalog_tab_inactive),
                    contentDescription = null,
                )
            }
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .hintAnchor(
                        "reward_trigger",
                        KeyValueUiPositionStorage,
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            RewardTabClickAction(onEvent)()
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // This icon alone is forced to the full 48dp slot size; the others keep their
                // drawable's size.
                Image(
                    painter = painterResource(R.drawable.ic_rewards_tab),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                )
            }
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .hintAnchor(
                        "profile_trigger",
                        KeyValueUiPositionStorage,
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            ProfileTabClickAction(onEvent)()
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.profile_tab_inactive),
                    contentDescription = null,
                )
            }
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            SearchClickAction(onEvent)()
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                )
            }
        }

        // The close button sits at the bar's right end and fades in only while visible is true.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            if (searchText.isNullOrEmpty()) {
                                closeSearch(focusRequester, onEvent)
                            } else {
                                clearSearchField(onEvent)
                            }
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_close_tab),
                    contentDescription = null,
                )
            }
        }

        // The field is at most 264dp wide, and 44dp of padding on each side leaves it up to 176dp,
        // so the 48dp close button at the right edge stays clear.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .align(Alignment.Center)
                .widthIn(max = 264.dp)
                .padding(horizontal = 44.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The returned content is invoked with this AnimatedVisibility scope as its argument.
            SearchFieldContent(searchText, focusRequester, onEvent, interactionSource)(this)
        }
    }
}

/**
 * Frees the shared requester before emitting OnSearchClose, so the screen handles the close after
 * the field's focus request is released.
 */
internal fun closeSearch(
    focusRequester: FocusRequester,
    onEvent: (MainScreenEvent) -> Unit,
) {
    focusRequester.freeFocus()
    onEvent(MainScreenEvent.OnSearchClose)
}

internal fun clearSearchField(onEvent: (MainScreenEvent) -> Unit) {
    // Sends null rather than an empty string, so the next close tap sees isNullOrEmpty true and
    // closes search.
    onEvent(MainScreenEvent.OnSearchFieldChanged(null))
}

@Composable
private fun ComponentBackground(modifier: Modifier = Modifier) {
    // CircleShape rounds each end fully on a non-square box, which gives the pill outline.
    Box(
        modifier = modifier
            .clip(CircleShape),
    ) {
        // A translucent solid fill is drawn first, and a vertical gradient is painted over it. The
        // gradient's first colour has no alpha byte, so it is transparent at the top and lets the
        // solid fill show there, while the bottom ends in an opaque colour.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color(0xCC121218),
                )
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0x121216),
                            Color(0xFF19191F),
                        ),
                    ),
                ),
        )
    }
}

@Preview
@Composable
fun AppNavigationComponentPreview() {
    // 264 x 56dp fits the bar exactly: 5 * 48 + 4 * 4 spacing + 2 * 4 padding = 264, and 48 + 8 =
    // 56.
    Box(
        modifier = Modifier
            .background(
                Color(0xFF121218),
            )
            .padding(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // visible false and tabIndex 0 show the tab row in place with the highlight on the first
        // slot and search hidden.
        AppNavigationComponent(
            {},
            false,
            0,
            Modifier.size(264.dp, 56.dp),
        )
    }
}
