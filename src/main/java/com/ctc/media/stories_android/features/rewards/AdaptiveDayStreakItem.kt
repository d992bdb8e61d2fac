/*
 * Draws one day tile of a reward streak: a 96dp-tall box with a day label at the top, an icon in
 * the centre and the reward amount near the bottom. AdaptiveDayStreakItem takes the caller's data
 * and picks one of two private layouts by isFinalDay, passing every other argument and the
 * modifier through unchanged. The standard tile changes its label colour, border, icon and reward
 * text from the isToday and isCompleted flags, and uses IconCoins for its centre icon. The
 * final-day tile always draws on a yellow image and always shows the reward. The previews at the
 * end render the main flag combinations.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.yellowGradientBorder
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.playeractions.coloredShadow

/**
 * Only isFinalDay picks the layout, so a final day that is also today or completed still gets the
 * final-day tile, which handles those two flags in its own way.
 */
@Composable
fun AdaptiveDayStreakItem(
    reward: String,
    day: String,
    isToday: Boolean,
    isCompleted: Boolean,
    isFinalDay: Boolean,
    modifier: Modifier = Modifier
) {
    if (isFinalDay) {
        FinalDayRewardItem(
            reward = reward,
            day = day,
            isToday = isToday,
            isCompleted = isCompleted,
            modifier = modifier
        )
    } else {
        StandardRewardItem(
            reward = reward,
            day = day,
            isToday = isToday,
            isCompleted = isCompleted,
            modifier = modifier
        )
    }
}

@Composable
private fun StandardRewardItem(
    reward: String,
    day: String,
    isToday: Boolean,
    isCompleted: Boolean,
    modifier: Modifier
) {
    // Label colour only: yellow for the current day and half-white for every other day, whether
    // the day is completed or not.
    val today = if (isToday) StoriesTheme.colors.appYellowV2 else StoriesTheme.colors.white50
    // The gradient border shows only on a pending current day. A completed current day gets the
    // same faint white 16dp rounded border as past and future days. widthIn sets only a minimum of
    // 76dp, so a wide label or reward can make this tile wider, unlike the fixed-width final tile.
    Box(
        modifier = modifier
            .then(
                if (isToday && !isCompleted) Modifier.yellowGradientBorder()
                else Modifier.border(2.dp, Color(0x1AFFFFFF), RoundedCornerShape(16.dp))
            )
            .widthIn(min = 76.dp)
            .height(96.dp),
        contentAlignment = Alignment.Center,
    ) {
        // On the current day the "today" string replaces the day-number string. Both are
        // uppercased, so "1" with a "Day %s" style resource would read "DAY 1".
        Text(
            text = if (isToday) stringResource(R.string.reward_item_today).uppercase()
            else stringResource(R.string.reward_item_day, day).uppercase(),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 16.dp),
            color = today,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.body_t4
        )
        // The check or coin icon sits in the exact centre of the box, between the top label and
        // the bottom reward.
        IconCoins(Modifier.align(Alignment.Center), isCompleted = isCompleted)
        // Once a day is completed the reward text is dropped, and only the label and the check
        // icon remain.
        if (!isCompleted) {
            Text(
                text = reward,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp),
                style = if (isToday) StoriesTheme.typography.digits_d3
                else StoriesTheme.typography.digits_d3_grey
            )
        }
    }
}

/**
 * Public icon used by the standard tile. Both branches are 24dp, so swapping states does not shift
 * the layout. The pending coin also gets a yellow shadow at half alpha with a 40dp radius, which
 * reaches well beyond the 24dp image.
 */
@Composable
fun IconCoins(modifier: Modifier = Modifier, isCompleted: Boolean = false) {
    when (isCompleted) {
        true -> Image(
            modifier = modifier.size(24.dp),
            painter = painterResource(R.drawable.ic_bordered_checkbox_checked),
            contentDescription = "Completed",
            contentScale = ContentScale.Fit
        )

        false -> Image(
            modifier = modifier
                .size(24.dp)
                .coloredShadow(
                    color = Color(0xFFFFC800),
                    alpha = 0.5f,
                    shadowRadius = 40.dp
                ),
            painter = painterResource(R.drawable.ic_coin_v2),
            contentDescription = "Not completed",
            contentScale = ContentScale.Fit
        )
    }
}


/**
 * Fixed at 76dp by 96dp, so unlike the standard tile it never grows with its content.
 */
@Composable
private fun FinalDayRewardItem(
    reward: String,
    day: String,
    isToday: Boolean,
    isCompleted: Boolean,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .width(76.dp)
            .height(96.dp),
        contentAlignment = Alignment.Center
    ) {
        // The image comes before the other children in the box, so it draws underneath them. clip
        // comes before border, and border is given no shape, so its rectangular outline is cut to
        // the same 16dp rounded corners.
        Image(
            painter = painterResource(R.drawable.img_yellow_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(16.dp))
                .border(
                    width = 2.dp,
                    color = Color(0x33FFFFFF),
                ),
            contentScale = ContentScale.FillBounds
        )
        // Only the height is set, so each icon's width follows its drawable's own aspect ratio.
        when (isCompleted) {
            true -> Image(
                painter = painterResource(R.drawable.ic_checkmark_black),
                contentDescription = null,
                modifier = Modifier
                    .height(24.dp)
                    .align(Alignment.Center)
            )

            false -> Image(
                painter = painterResource(R.drawable.ic_coins_pack),
                contentDescription = null,
                modifier = Modifier
                    .height(24.dp)
                    .align(Alignment.Center)
            )
        }
        // Black text for contrast on the yellow background. The day-number case uses the separate
        // reward_item_day_inverse resource rather than the standard tile's reward_item_day.
        Text(
            text = if (isToday) stringResource(R.string.reward_item_today).uppercase()
            else stringResource(R.string.reward_item_day_inverse, day).uppercase(),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 16.dp),
            color = StoriesTheme.colors.black,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.body_t4
        )
        // The outer bottom padding is applied before the background, so it leaves a 6dp gap below
        // the white pill. The inner padding comes after the background, so it insets the reward
        // inside the pill. The pill shows whether or not the day is completed.
        Row(
            modifier = Modifier
                .padding(bottom = 6.dp)
                .align(Alignment.BottomCenter)
                .background(
                    color = StoriesTheme.colors.white,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 6.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = reward,
                modifier = Modifier,
                color = StoriesTheme.colors.black,
                style = StoriesTheme.typography.digits_d3_no_color
            )
        }
    }

}

/**
 * Standard tiles in three states: current and pending (gradient border, yellow label), future, and
 * completed (no reward text).
 */
@Preview
@Composable
private fun AdaptiveDayStreakItemFill2Preview(modifier: Modifier = Modifier) {
    StoriesAndroidTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            AdaptiveDayStreakItem(
                reward = "15",
                day = "1",
                isToday = true,
                isCompleted = false,
                isFinalDay = false,
                modifier = Modifier
            )
            AdaptiveDayStreakItem(
                reward = "15",
                day = "1",
                isToday = false,
                isCompleted = false,
                isFinalDay = false,
                modifier = Modifier
            )
            AdaptiveDayStreakItem(
                reward = "15",
                day = "1",
                isToday = false,
                isCompleted = true,
                isFinalDay = false,
                modifier = Modifier
            )
        }
    }
}

/**
 * Final-day tiles, pending and completed. Both show the reward pill, while the centre icon
 * changes.
 */
@Preview
@Composable
private fun AdaptiveDayStreakItem2Preview(modifier: Modifier = Modifier) {
    StoriesAndroidTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            AdaptiveDayStreakItem(
                reward = "150",
                day = "7",
                isToday = false,
                isCompleted = false,
                isFinalDay = true,
                modifier = Modifier
            )
            AdaptiveDayStreakItem(
                reward = "150",
                day = "7",
                isToday = false,
                isCompleted = true,
                isFinalDay = true,
                modifier = Modifier
            )
        }
    }
}

/**
 * Calls the final-day tile directly with isToday set, so its label shows the "today" string in
 * black.
 */
@Preview
@Composable
private fun OnTrimMemoryProvider() {
    StoriesAndroidTheme {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            FinalDayRewardItem(
                reward = "150",
                day = "7",
                isToday = true,
                isCompleted = false,
                modifier = Modifier
            )
        }
    }
}
