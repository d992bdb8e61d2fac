/*
 * Holds empty-screen styling: an icon id that defaults to -1, and the title and description text
 * styles.
 */
package com.ctc.media.sdk.viewinghistory.feature

import androidx.compose.ui.text.TextStyle

public data class ViewingHistoryEmptyScreenCustomization(
    val iconResId: Int = -1,
    val titleStyle: TextStyle = TextStyle.Default,
    val descriptionStyle: TextStyle = TextStyle.Default,
)
