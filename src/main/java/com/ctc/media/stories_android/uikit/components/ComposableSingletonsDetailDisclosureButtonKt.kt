/*
 * Holds five @Composable lambdas as object fields. Each is built once through
 * composableLambdaInstance, so every reader gets the same instance rather than a new lambda on
 * each call. Each one renders DetailDisclosureButton with the title "Settings" and a no-op
 * onClick. They differ only in the icon, start padding, subtitle and enabled arguments.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$DetailDisclosureButtonKt` {
    /**
     * The icon-only case uses the default modifier, a drawable icon and no subtitle.
     */
    internal val lambda_1:
            @Composable ()
            -> Unit =
        composableLambdaInstance(-1871054955, false) @Composable {
            DetailDisclosureButton(
                title = "Settings",
                onClick = {},
                iconRes = R.drawable.ic_settings,
            )
        } as @Composable () -> Unit

    /**
     * With iconRes = null, no icon resource is passed, and a 16.dp start padding offsets the row
     * instead.
     */
    internal val lambda_2:
            @Composable ()
            -> Unit =
        composableLambdaInstance(1513816354, false) @Composable {
            DetailDisclosureButton(
                title = "Settings",
                onClick = {},
                modifier = Modifier.padding(start = 16.dp),
                iconRes = null,
            )
        } as @Composable () -> Unit

    /**
     * Same arguments as lambda_2 plus a subtitle string.
     */
    internal val lambda_3:
            @Composable ()
            -> Unit =
        composableLambdaInstance(869755899, false) @Composable {
            DetailDisclosureButton(
                title = "Settings",
                onClick = {},
                modifier = Modifier.padding(start = 16.dp),
                subTitle = "37.40 Mb",
                iconRes = null,
            )
        } as @Composable () -> Unit

    /**
     * enabled is passed as null rather than true or false, which means the parameter accepts null.
     */
    internal val lambda_4:
            @Composable ()
            -> Unit =
        composableLambdaInstance(-486542418, false) @Composable {
            DetailDisclosureButton(
                title = "Settings",
                onClick = {},
                iconRes = R.drawable.ic_settings,
                enabled = null,
            )
        } as @Composable () -> Unit

    /**
     * Arguments match lambda_4 exactly. Only the integer key passed to composableLambdaInstance
     * differs, which keeps the two as separate instances.
     */
    internal val lambda_5:
            @Composable ()
            -> Unit =
        composableLambdaInstance(-1840704878, false) @Composable {
            DetailDisclosureButton(
                title = "Settings",
                onClick = {},
                iconRes = R.drawable.ic_settings,
                enabled = null,
            )
        } as @Composable () -> Unit
}
