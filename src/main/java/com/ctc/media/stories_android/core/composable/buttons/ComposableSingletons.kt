/*
 * Holds ready-made composable lambdas that each draw one app button or icon with a fixed "Test
 * Text" label and a click handler that does nothing. Dark and light styles come in pairs for both
 * the full-width and the small button, and a disabled button shows the faded icon lambda in its
 * content slot.
 */
package com.ctc.media.stories_android.core.composable.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ctc.media.stories_android.R

object ComposableSingletons {
    // Sample button variants rendered with a placeholder label
    object AppTextButtonKt {
        /**
         * Full-width dark-style button, paired with lambda_2, which differs only in isDarkStyle.
         */
        internal val lambda_1: @Composable () -> Unit = {
            AppTextButton(
                buttonLabel = "Test Text",
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                isDarkStyle = true,
            )
        }

        internal val lambda_2: @Composable () -> Unit = {
            AppTextButton(
                buttonLabel = "Test Text",
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                isDarkStyle = false,
            )
        }

        /**
         * Icon drawn at 25% opacity with a null content description, so accessibility services
         * skip it.
         */
        internal val lambda_3: @Composable () -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.ic_coins_hand),
                contentDescription = null,
                alpha = 0.25f,
            )
        }

        /**
         * Disabled button that leaves isDarkStyle at AppTextButton's default and passes lambda_3
         * as its content.
         */
        internal val lambda_4: @Composable () -> Unit = {
            AppTextButton(
                buttonLabel = "Test Text",
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                content = lambda_3,
            )
        }

        /**
         * Small buttons use wrapContentSize, so they take their content's size instead of filling
         * the width.
         */
        internal val lambda_5: @Composable () -> Unit = {
            AppTextButtonSmall(
                buttonLabel = "Test Text",
                onClick = {},
                modifier = Modifier.wrapContentSize(),
                isDarkStyle = true,
            )
        }

        internal val lambda_6: @Composable () -> Unit = {
            AppTextButtonSmall(
                buttonLabel = "Test Text",
                onClick = {},
                modifier = Modifier.wrapContentSize(),
                isDarkStyle = false,
            )
        }
    }
}
