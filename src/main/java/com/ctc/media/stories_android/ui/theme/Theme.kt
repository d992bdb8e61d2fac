/*
 * Provides the app theme: StoriesAndroidTheme wraps its content so that composables below it can
 * read the default Stories typography and colors through composition locals. A TextStyle extension
 * turns a percentage of the font size into letter spacing.
 */
package com.ctc.media.stories_android.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

/**
 * The spacing is the font size scaled by percent / 100 and kept in sp, so a 16sp style with
 * percent 5 gets 0.8sp, and a negative percent tightens the text.
 */
fun TextStyle.setPercentageLetterSpacing(percent: Int): TextStyle {
    return copy(letterSpacing = (fontSize.value * percent / 100.0f).sp)
}

@Composable
fun StoriesAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    // Composables inside content that read LocalStoriesTypography or LocalStoriesColor receive
    // these default values.
    CompositionLocalProvider(
        LocalStoriesTypography provides StoriesTypography.default,
        LocalStoriesColor provides StoriesColor.default,
        content = content
    )
}
