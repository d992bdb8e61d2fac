/*
 * Holds two @Composable lambdas as object fields, each created once via composableLambdaInstance
 * with its own integer key. One renders StoriesToolbar with a no-op onClick, and the other renders
 * StoriesToolbarV2 with a no-op onBackClick.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$ToolbarComponentKt` {
    internal val lambda_1:
            @Composable ()
            -> Unit =
        composableLambdaInstance(-1569676541, false) @Composable {
            StoriesToolbar(
                text = "Настройки",
                onClick = {},
            )
        } as @Composable () -> Unit

    internal val lambda_2:
            @Composable ()
            -> Unit =
        composableLambdaInstance(-309411481, false) @Composable {
            StoriesToolbarV2(
                text = "Баланс вашего кошелька,\nистория трат и начислений",
                onBackClick = {},
            )
        } as @Composable () -> Unit
}
