/*
 * Renders the daily reward streak as a row of day items and picks one of two layouts from the
 * screen width. When every item fits, it uses a plain Row where the items share the width equally.
 * Otherwise it uses a scrolling LazyRow, and the final day is drawn outside the list in a Box
 * pinned to the right edge. Two effects watch the shared LazyListState and write the flags that
 * fade the left and right shade overlays in and out.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.domain.features.rewards.models.RewardAttributes
import com.ctc.media.domain.features.rewards.models.RewardsSettings

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Gap between LazyRow items, also used in the fit calculation and as the start padding of the
 * pinned final item.
 */
private const val ITEM_SPACING_DP = 8
/**
 * Width reserved for the pinned final item: the LazyRow's end padding and the right shade's
 * leftward offset both use it.
 */
private const val FINAL_STREAK_ITEM_WIDTH_DP = 76

@Composable
fun DailyStreakContent(
    rewards: List<RewardsSettings>,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()

    // Starts true, so the right shade is visible until the first layout proves the end of the list
    // is fully shown.
    var showRightShadow by remember { mutableStateOf(true) }
    var isLeftShadow by remember { mutableStateOf(false) }

    // 1. Logic to determine if we should even USE the LazyRow
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // For an empty list this is -8dp, which makes the fit test below pass, so the static Row is
    // chosen and draws nothing.
    val spacingWidth = ITEM_SPACING_DP.dp * (rewards.size - 1)
    val availableWidth = screenWidth - spacingWidth
    // Spacing is also subtracted from availableWidth, so it counts twice. Example: 4 rewards give
    // 76*4+24 = 328dp against screenWidth-24, so the static Row is used from a 352dp screen
    // upward. With 7 rewards it needs 580 <= screenWidth-48.
    val totalItemsWidth = FINAL_STREAK_ITEM_WIDTH_DP.dp * rewards.size + spacingWidth

    // Key Decision: If total width is less than or equal to available width, use static Row
    val shouldUseStaticRow = totalItemsWidth <= availableWidth

    // Left shadow is shown once the list is scrolled away from its start
    LaunchedEffect(listState.layoutInfo) {
        // The effect is keyed on layoutInfo, so it restarts on every new layout. The flag turns
        // true once the first item is scrolled at all or any later item is first.
        snapshotFlow { listState.firstVisibleItemScrollOffset }
            .map { it > 0 || listState.firstVisibleItemIndex > 0 }
            .distinctUntilChanged()
            .collectLatest { isLeftShadow = it }
    }

    // Right shade stays visible unless the last list slot is visible and its end lies within
    // viewportEndOffset.
    LaunchedEffect(listState.layoutInfo) {
        snapshotFlow { listState.layoutInfo }
            .map {
                // In scroll mode the last slot is the empty placeholder emitted for
                // rewards.lastIndex, so this checks whether the list has reached that slot.
                val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                val totalItems = listState.layoutInfo.totalItemsCount
                val viewportEnd = listState.layoutInfo.viewportEndOffset

                // Logic: Show if the last item isn't the last one OR if the last one is cut off
                val isLastItemLast = lastVisibleItem != null && 
                    lastVisibleItem.index == totalItems - 1 &&
                    ((lastVisibleItem.offset + lastVisibleItem.size) <= viewportEnd)
                
                // A null lastVisibleItem, such as a list with no layout yet, also yields true.
                !isLastItemLast
            }
            .distinctUntilChanged()
            .collectLatest { shouldShow ->
                showRightShadow = shouldShow
            }
    }

    // In static mode listState belongs to no list, so the shade flags are still computed but
    // nothing reads them.
    if (shouldUseStaticRow) {
        // --- STATIC ROW MODE ---
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) splits the Row width evenly, and only the last index is marked as the
            // final day.
            rewards.forEachIndexed { index, settings ->
                AdaptiveDayStreakItem(
                    reward = settings.attributes.amount.toString(),
                    day = settings.attributes.dayNumber.toString(),
                    isToday = settings.attributes.isToday,
                    isCompleted = settings.attributes.isRewardReceived,
                    isFinalDay = index == rewards.lastIndex,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    } else {
        // --- SCROLLABLE MODE ---
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // 2. Left Shadow / Arrow
            AnimatedVisibility(
                visible = isLeftShadow,
                modifier = Modifier.align(Alignment.CenterStart).zIndex(5f),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                DailyStreakLeftShade()
            }

            // 3. The Horizontal List
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(end = FINAL_STREAK_ITEM_WIDTH_DP.dp),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(ITEM_SPACING_DP.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The slot count still includes the last index so the list has its full length,
                // but that slot renders nothing because the final day is drawn in the pinned Box
                // below.
                items(rewards.size) { index ->
                    if (index != rewards.lastIndex) {
                        val settings = rewards[index]
                        AdaptiveDayStreakItem(
                            reward = settings.attributes.amount.toString(),
                            day = settings.attributes.dayNumber.toString(),
                            isToday = settings.attributes.isToday,
                            isCompleted = settings.attributes.isRewardReceived,
                            isFinalDay = false
                        )
                    }
                }
            }

            //right arrow just floating above list end.
            AnimatedVisibility(
                visible = showRightShadow,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = -FINAL_STREAK_ITEM_WIDTH_DP.dp)
                    .zIndex(5f),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Offset left by the reserved width so the shade sits at the list's visible end,
                // just before the pinned final item.
                DailyStreakRightShade()
            }

            // final item fixed streak at end of view
            rewards.lastOrNull()?.let { settings ->
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(start = ITEM_SPACING_DP.dp)
                        .zIndex(10f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // zIndex 10 keeps this above both shades (zIndex 5), so the final day is never
                    // covered while the list scrolls beneath.
                    AdaptiveDayStreakItem(
                        reward = settings.attributes.amount.toString(),
                        day = settings.attributes.dayNumber.toString(),
                        isToday = settings.attributes.isToday,
                        isCompleted = settings.attributes.isRewardReceived,
                        isFinalDay = true
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun DayStreakRowPreview(modifier: Modifier = Modifier) {
    // With four entries the total width is 328dp, so the preview shows the static Row on any width
    // of at least 352dp.
    DailyStreakContent(
        rewards = listOf(
            RewardsSettings(1, RewardAttributes(1, 20, "", false, false)),
            RewardsSettings(1, RewardAttributes(1, 20, "", false, false)),
            RewardsSettings(1, RewardAttributes(1, 20, "", true, false)),
            RewardsSettings(1, RewardAttributes(1, 20, "", false, false))),
        modifier = Modifier
    )
}
