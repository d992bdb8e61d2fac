/*
 * Holds four fixed composable blocks for lazy grid items, each built once and reused wherever it
 * is passed as item content. Two only reserve vertical room with an empty Box of set height, and
 * two draw the same uppercase header text followed by a 32 dp VSpacer. None take parameters, so
 * each renders alike on every use apart from theme colour and string language.
 */
@file:Suppress("ktlint:standard:filename")

package com.ctc.media.stories_android.features.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

/**
 * An empty box gives 32 dp of blank height in the grid.
 */
internal val lambda1: (@Composable LazyGridItemScope.() -> Unit) =
    @Composable @Suppress("ktlint:standard:function-naming")
    { Box(modifier = Modifier.height(32.dp)) }

/**
 * The text colour is read from StoriesTheme.colors while composing, so it follows the current
 * theme.
 */
internal val lambda2: (@Composable LazyGridItemScope.() -> Unit) =
    @Composable @Suppress("ktlint:standard:function-naming")
    {
        // uppercase() applies locale-invariant rules to the localized string, and lineHeight
        // equals fontSize, so the line adds no extra leading.
        Text(
            text = stringResource(R.string.we_recomended)
                .uppercase(),
            style = TextStyle(
                color = StoriesTheme.colors.textSecondaryV2,
                fontSize = 12.sp,
                fontWeight = FontWeight.W600,
                fontFamily = interFontFamily,
                letterSpacing = 2.sp,
                lineHeight = 12.sp,
            ),
        )
        VSpacer(32.dp)
    }

/**
 * The same empty spacer as lambda1, but 74 dp tall.
 */
internal val lambda3: (@Composable LazyGridItemScope.() -> Unit) =
    @Composable @Suppress("ktlint:standard:function-naming")
    { Box(modifier = Modifier.height(74.dp)) }

/**
 * This repeats lambda2's content on its own, so editing one header leaves the other unchanged.
 */
internal val lambda4: (@Composable LazyGridItemScope.() -> Unit) =
    @Composable @Suppress("ktlint:standard:function-naming")
    {
        Text(
            text = stringResource(R.string.we_recomended)
                .uppercase(),
            style = TextStyle(
                color = StoriesTheme.colors.textSecondaryV2,
                fontSize = 12.sp,
                fontWeight = FontWeight.W600,
                fontFamily = interFontFamily,
                letterSpacing = 2.sp,
                lineHeight = 12.sp,
            ),
        )
        VSpacer(32.dp)
    }
