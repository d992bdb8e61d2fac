/*
 * Holds the empty-content icon resource id, which defaults to -1, and the title and description
 * text styles, both TextStyle.Default.
 */
package com.ctc.media.sdk.likes.feature

import androidx.compose.ui.text.TextStyle

data class LikeFeatureEmptyContentCustomization(
    val iconResId: Int = -1,
    val titleTextStyle: TextStyle = TextStyle.Default,
    val descriptionTextStyle: TextStyle = TextStyle.Default,
)
