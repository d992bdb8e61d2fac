package com.ctc.media.stories_android.features.devmenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * Content of the choose button.
 */
internal val chooseButtonLabel: @Composable RowScope.() -> Unit = {
  Text("Выбрать", style = StoriesTheme.typography.interButton)
}
