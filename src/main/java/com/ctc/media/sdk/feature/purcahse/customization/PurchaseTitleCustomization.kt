/*
 * Holds the title's string resource and text style, defaulting to open_episode_title and
 * TextStyle.Default.
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.annotation.StringRes
import androidx.compose.ui.text.TextStyle

import com.ctc.media.sdk.R

data class PurchaseTitleCustomization(
    @StringRes val titleResId: Int = R.string.open_episode_title,
    val titleStyle: TextStyle = TextStyle.Default,
)
