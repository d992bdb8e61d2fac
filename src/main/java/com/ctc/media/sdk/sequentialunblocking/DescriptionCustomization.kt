/*
 * Pairs a description string resource with its text style, defaulting to unblock_prev_episode and
 * the default style.
 */
package com.ctc.media.sdk.sequentialunblocking

import androidx.annotation.StringRes
import androidx.compose.ui.text.TextStyle

import com.ctc.media.sdk.R

data class DescriptionCustomization(
    @StringRes val descriptionTextResId: Int = R.string.unblock_prev_episode,
    val descriptionStyle: TextStyle = TextStyle.Default
)
