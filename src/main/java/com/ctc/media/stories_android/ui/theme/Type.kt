/*
 * Defines the app's text styles as top-level TextStyle values. Almost all of them use an Inter
 * family built from four static weight files. Two digit styles instead use the roboto_condense
 * variable font, whose weight is set through font variation settings. The two
 * staticCompositionLocalOf values hold only fallbacks: every typography slot defaults to
 * TextStyle.Default and the insets default to an empty WindowInsetsCompat, so composables see real
 * styles only where a CompositionLocalProvider supplies them.
 */
package com.ctc.media.stories_android.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsCompat

import com.ctc.media.stories_android.R

/**
 * Only the weights 400, 500, 600 and 700 have their own file here. A style asking for another
 * weight, such as 510, 590, 650 or 760, gets one of these four through Compose font matching
 * rather than an exact face.
 */
val interFontFamily = FontFamily(
    Font(R.font.inter_bold, FontWeight.Bold),
    Font(R.font.inter_semibold, FontWeight.SemiBold),
    Font(R.font.inter_regular, FontWeight.Normal),
    Font(R.font.inter_medium, FontWeight.Medium)
)

/**
 * The shadow offset uses 1.dp.value, which is the raw 1f with no density scaling, so the shadow
 * sits one pixel right and down on every screen. A blurRadius of 0 gives it a hard edge with no
 * blur.
 */
internal val subTitle = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(500),
    fontSize = 24.sp,
    lineHeight = 32.sp,
    shadow = Shadow(
        color = StoriesColor.Default.black45,
        offset = Offset(1.dp.value, 1.dp.value),
        blurRadius = 0.dp.value
    )
)

internal val subTitleV2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(600),
    fontSize = 16.sp,
    lineHeight = 20.sp,
)

internal val interButton = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 10.sp,
    lineHeight = 16.sp,
    letterSpacing = 1.5.sp
)

internal val shelfTitle = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 14.sp,
    lineHeight = 28.sp,
    letterSpacing = 1.5.sp
)

/**
 * Has the same values as header1. They are separate vals, so a change to one does not carry over
 * to the other.
 */
internal val h1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 18.sp,
    lineHeight = 24.sp,
)

internal val header1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 18.sp,
    lineHeight = 24.sp,
)

internal val h2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(600),
    fontSize = 13.sp,
    lineHeight = 16.sp,
)

internal val header2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 15.sp,
    lineHeight = 20.sp,
    letterSpacing = (-0.3).sp
)

internal val h3 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(600),
    fontSize = 12.sp,
    lineHeight = 14.sp,
)

/**
 * The letterSpacing is a fixed 0.61.sp and does not scale with font size, unlike headers_h2 below,
 * which goes through setPercentageLetterSpacing.
 */
internal val headers_h1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 18.sp,
    lineHeight = 24.sp,
    letterSpacing = 0.61.sp
)

internal val headers_h2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 15.sp,
    lineHeight = 20.sp,
).setPercentageLetterSpacing(2)

/**
 * Weight 590 is not one of the Inter files, so font matching picks the face that is drawn.
 * TextAlign.Center is part of the style itself, so any text using it is centred unless the caller
 * overrides textAlign.
 */
internal val headers_h3 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(590),
    fontSize = 12.sp,
    lineHeight = 12.sp,
    textAlign = TextAlign.Center,
    letterSpacing = 0.48.sp
)

internal val t1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(500),
    fontSize = 16.sp,
    lineHeight = 24.sp,
)

/**
 * Has the same values as t1, kept as a separate val.
 */
internal val body_t1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(500),
    fontSize = 16.sp,
    lineHeight = 24.sp
)

internal val t2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(400),
    fontSize = 12.sp,
    lineHeight = 16.sp,
)

internal val body_t2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = (-0.14).sp
)

internal val body_t4 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(590),
    fontSize = 10.sp,
    lineHeight = 12.sp,
    letterSpacing = 0.4.sp
)

/**
 * The brush paints each glyph with a vertical gradient from opaque white at the top to the second
 * colour at the bottom. When a brush is set, it takes the place of any solid text colour.
 */
internal val digits_d3 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(760),
    fontSize = 16.sp,
    lineHeight = 16.sp,
    brush = Brush.verticalGradient(
        listOf(
            Color(0xFFFFFFFF),
            Color(0xFFEDCD78)
        )
    )
)

/**
 * Sets no fontSize, so the size comes from whatever style this is merged with, or from the text
 * defaults. The 540 weight is applied on the variable font's weight axis, so it is honoured
 * exactly rather than snapped to a static file.
 */
@OptIn(ExperimentalTextApi::class)
internal val digits_d1 = TextStyle(
    fontFamily = robotoCondense(
        settings = FontVariation.Settings(
            FontVariation.weight(540)
        )
    ),
    lineHeight = 16.sp,
    brush = Brush.verticalGradient(
        listOf(
            Color(0xFFFFFFFF),
            Color(0xFFEDCD78)
        )
    ),
)

internal val digits_d2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(650),
    fontSize = 24.sp,
    lineHeight = 32.sp,
)


/**
 * Same metrics as digits_d3, but uses a flat colour with alpha 0x80 (about half-transparent white)
 * instead of the gradient brush.
 */
internal val digits_d3_grey = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(760),
    fontSize = 16.sp,
    lineHeight = 16.sp,
    color = Color(0x80FFFFFF)
)

/**
 * Uses the same 760 weight as digits_d3, but through the variable font's weight axis, and sets
 * neither a colour nor a brush, so the caller supplies the colour.
 */
@OptIn(ExperimentalTextApi::class)
internal val digits_d3_no_color = TextStyle(
    fontFamily = robotoCondense(
        settings = FontVariation.Settings(
            FontVariation.weight(760)
        )
    ),
    fontSize = 16.sp,
    lineHeight = 16.sp,
)

internal val captions_c1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(500),
    fontSize = 13.sp,
    lineHeight = 16.sp,
)

internal val mono_m1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(600),
    fontSize = 14.sp,
    lineHeight = 24.sp,
)

internal val mono_m2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(600),
    fontSize = 12.sp,
    lineHeight = 8.sp,
)

internal val medium = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(510),
    fontSize = 14.sp,
    lineHeight = 20.sp,
)

internal val b1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 10.sp,
    lineHeight = 18.sp,
).setPercentageLetterSpacing(5)

internal val b2 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 12.sp,
    lineHeight = 18.sp,
).setPercentageLetterSpacing(5)

internal val b3 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 11.sp,
    lineHeight = 18.sp,
).setPercentageLetterSpacing(5)

/**
 * Shares its values with captions_c1 and caption. Each is its own val, so an edit must be repeated
 * in every one that should change.
 */
internal val c1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(500),
    fontSize = 13.sp,
    lineHeight = 16.sp,
)

internal val tab = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(400),
    fontSize = 11.sp,
    lineHeight = 16.sp,
)

internal val walletH1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(600),
    fontSize = 32.sp,
    lineHeight = 24.sp,
)

internal val registrationInvite = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 16.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.75.sp
)

internal val enterCodePlaceholder = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 14.sp,
    lineHeight = 18.sp,
    letterSpacing = 3.sp
)

internal val rewardsH1 = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(700),
    fontSize = 20.sp,
    lineHeight = 24.sp,
    letterSpacing = (-1).sp
)

internal val trackTileEpisode = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(500),
    fontSize = 10.sp,
    lineHeight = 16.sp,
    letterSpacing = 2.2.sp
)

internal val caption = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(500),
    fontSize = 13.sp,
    lineHeight = 16.sp
)

internal val textField = TextStyle(
    fontFamily = interFontFamily,
    fontWeight = FontWeight(600),
    fontSize = 15.sp,
    lineHeight = 20.sp
)

/**
 * Because this is static, providing a new StoriesTypography recomposes the whole subtree below the
 * provider rather than only the readers. That suits a value that is set once near the root.
 * Reading it with no provider above yields only TextStyle.Default for every slot, which is an easy
 * mistake to miss in previews and tests.
 */
val LocalStoriesTypography = staticCompositionLocalOf {
    StoriesTypography(
        subtitle = TextStyle.Default,
        subTitleV2 = TextStyle.Default,
        interButton = TextStyle.Default,
        shelfTitle = TextStyle.Default,
        h1 = TextStyle.Default,
        header1 = TextStyle.Default,
        h2 = TextStyle.Default,
        header2 = TextStyle.Default,
        h3 = TextStyle.Default,
        headers_h1 = TextStyle.Default,
        headers_h2 = TextStyle.Default,
        headers_h3 = TextStyle.Default,
        t1 = TextStyle.Default,
        body_t1 = TextStyle.Default,
        t2 = TextStyle.Default,
        body_t2 = TextStyle.Default,
        body_t4 = TextStyle.Default,
        digits_d1 = TextStyle.Default,
        digits_d2 = TextStyle.Default,
        digits_d3 = TextStyle.Default,
        digits_d3_grey = TextStyle.Default,
        digits_d3_no_color = TextStyle.Default,
        captions_c1 = TextStyle.Default,
        mono_m1 = TextStyle.Default,
        mono_m2 = TextStyle.Default,
        medium = TextStyle.Default,
        b1 = TextStyle.Default,
        b2 = TextStyle.Default,
        b3 = TextStyle.Default,
        c1 = TextStyle.Default,
        tab = TextStyle.Default,
        walletH1 = TextStyle.Default,
        registrationInvite = TextStyle.Default,
        enterCodePlaceholder = TextStyle.Default,
        rewardsH1 = TextStyle.Default,
        trackTileEpisode = TextStyle.Default,
        caption = TextStyle.Default,
        textField = TextStyle.Default,
    )
}

/**
 * The default WindowInsetsCompat is built with no insets set, so code reading this without a
 * provider sees zero insets on every side instead of the real system bars.
 */
val LocalRootWindowsInsets = staticCompositionLocalOf {
    WindowInsetsCompat.Builder().build()
}

/**
 * Builds a new single-font FontFamily on each call from the variable roboto_condense resource,
 * applying the given variation settings. With FontVariation.weight(760), for example, the weight
 * axis is set to 760 directly, so no matching against separate weight files takes place.
 */
@OptIn(ExperimentalTextApi::class)
fun robotoCondense(
    settings: FontVariation.Settings
): FontFamily = FontFamily(
    Font(
        resId = R.font.roboto_condense,
        variationSettings = settings
    )
)

/**
 * Works the same way as robotoCondense, but loads the roboto_mono variable resource with the given
 * variation settings.
 */
@OptIn(ExperimentalTextApi::class)
fun robotoMono(
    settings: FontVariation.Settings
): FontFamily = FontFamily(
    Font(
        resId = R.font.roboto_mono,
        variationSettings = settings
    )
)
