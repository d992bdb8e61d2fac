/*
 * Holds two composable lambdas as values of one object, so each is created once and reused.
 * lambda-1 draws an empty rounded box on the modifier it is given. lambda-2 draws the grey close
 * icon.
 */
package com.ctc.media.stories_android.features.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.greyBorder
import com.ctc.media.stories_android.ui.theme.StoriesTheme

internal object `ComposableSingletons$LangugeScreenKt` {
    /**
     * The caller's modifier comes first, so its size and placement apply. The background and the
     * grey border share the same 12 dp shape, so the border follows the rounded corners.
     */
    internal val `lambda-1`: @Composable (Modifier) -> Unit = {
        Box(
            modifier = it
                .background(
                    color = StoriesTheme.colors.white10,
                    shape = RoundedCornerShape(12.dp)
                )
                .greyBorder(shape = RoundedCornerShape(12.dp))
        )
    }

    /**
     * With a null contentDescription, accessibility services treat the icon as decorative.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_close_grey),
            contentDescription = null
        )
    }
}
