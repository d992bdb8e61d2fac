/*
 * Holds a composable lambda that shows TextContentScreen with the privacy policy string resource.
 */
package com.ctc.media.stories_android.features.profile.composables.settings.textContent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ctc.media.stories_android.R

/**
 * Fills the remaining arguments with an empty string, a no-op callback and the plain Modifier.
 */
internal val lambda_1: @Composable () -> Unit = {
    TextContentScreen(R.string.settings_privacy_policy, "", { }, modifier = Modifier)
}
