/*
 * Shows RewardDialogContent with a count of 15 and an empty close handler.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.runtime.Composable

internal val rewardDialogLambda1: @Composable (() -> Unit) = { RewardDialogContent(
    count = 15,
    onClose = {}
) }
