/*
 * Holds one composable lambda that renders SubtitleComponent with a fixed sample sentence and no
 * other arguments.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.runtime.Composable

object `ComposableSingletons$SubtitleComponentKt` {
    internal val lambda_1: @Composable () -> Unit = {
        SubtitleComponent("Сабтитры диалогов проекта с подробной информацией о содержании")
    }
}
