/*
 * Holds the title string resource and its text style, defaulting to a bundled string and
 * TextStyle.Default.
 */
package com.ctc.media.sdk.sequentialunblocking

import androidx.annotation.StringRes
import androidx.compose.ui.text.TextStyle

import com.ctc.media.sdk.R

data class TitleCustomization(
    @StringRes
    val titleTextResId: Int = R.string.open_episode_title,
    val titleStyle: TextStyle = TextStyle.Default
)
