/*
 * Renders AdSdkOverlayComponent inside the app theme for the Android Studio preview, with
 * showInfoBtn, showSkip and showCountdown all set to true.
 */
package com.ctc.media.stories_android.features.advert.overlay.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ctc.media.stories_android.features.advert.overlay.AdSdkOverlayState
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

@Preview
@Composable
private fun AdSdkOverlayComponentPreview() {
    StoriesAndroidTheme {
        // The advertiser and description strings run far past one line, so the preview shows how
        // the overlay treats text that does not fit, and fillMaxSize lets it take the whole
        // preview area.
        AdSdkOverlayComponent(
            state = AdSdkOverlayState(
                skipText = "5",
                textAdvertiser = "Very very very" +
                        "Very very very very asd asd  very very veyr very long text",
                textAdDescription = "Very very very" +
                        "Very very very very asd asd  very very veyr very long text",
                countDownText = "Bibbibobob",
                showInfoBtn = true,
                showSkip = true,
                showCountdown = true
            ),
            modifier = Modifier.fillMaxSize(),
        )
    }
}
