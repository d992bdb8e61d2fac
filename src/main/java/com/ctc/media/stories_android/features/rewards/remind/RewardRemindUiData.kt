/*
 * Holds the image, title text, button text and amount for a reward reminder.
 */
package com.ctc.media.stories_android.features.rewards.remind

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RewardRemindUiData(
    @DrawableRes val imageResId: Int,
    @StringRes val titleResId: Int,
    @StringRes val buttonTextId: Int,
    val amount: Int,
)
