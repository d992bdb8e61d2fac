/*
 * Groups the empty-state icon id and two text styles; both styles default to TextStyle.Default.
 */
package com.ctc.media.sdk.favorites.feature

import androidx.compose.ui.text.TextStyle

data class FavoriteEmptyScreenCustomization(
    val iconResId: Int = -1,
    val titleTextStyle: TextStyle = TextStyle.Default,
    val descriptionTextStyle: TextStyle = TextStyle.Default
)
