package com.ctc.media.stories_android.core.composable

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** The height of the system navigation bar under the content, following its changes. */
@Composable
fun rememberNavigationBarPadding(): Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
