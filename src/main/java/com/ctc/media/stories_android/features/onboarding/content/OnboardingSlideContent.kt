/*
 * Renders the text part of an onboarding slide in a phone and a tablet variant, plus a design-time
 * preview. Both variants resolve the title and description string resources from an
 * OnboardingSlideDescription and stack them in a Column: top gap, uppercased title, a 32dp gap,
 * then the description. They differ only in the height of the top gap. The slide's item, an image
 * in the preview, is never read by these composables, so any artwork must be drawn by the caller.
 */
package com.ctc.media.stories_android.features.onboarding.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideDescription
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideItem
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

import java.util.Locale

@Composable
fun PhoneOnboardingSlideContent(
    slideDescription: OnboardingSlideDescription,
    modifier: Modifier = Modifier,
) {
    // A fixed 20sp W500 style with a 24sp line height in interFontFamily, unlike the title, which
    // takes its style from StoriesTheme.typography. It is not remembered, so it is rebuilt on each
    // recomposition.
    val descriptionTextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.W500,
        fontFamily = interFontFamily,
        lineHeight = 24.sp,
    )

    // Alignment.Start has little visible effect here, because both Text children fill the width
    // and centre their own lines.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The phone variant leaves only a 16dp gap above the title.
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        // Uppercasing with Locale.ROOT gives the same result whatever the device locale is. For
        // example, a Turkish locale would otherwise turn "i" into a dotted capital İ.
        Text(
            text = stringResource(slideDescription.title).uppercase(Locale.ROOT),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = StoriesTheme.colors.textSecondaryV2,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.h3,
        )
        // This 32dp title-to-description gap is the same in both variants.
        VSpacer(32.dp)
        Text(
            text = stringResource(slideDescription.description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = StoriesTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = descriptionTextStyle,
        )
    }
}

@Composable
fun TabletOnboardingSlideContent(
    slideDescription: OnboardingSlideDescription,
    modifier: Modifier = Modifier,
) {
    val descriptionTextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.W500,
        fontFamily = interFontFamily,
        lineHeight = 24.sp,
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The tablet variant pushes the title down by a fixed 516dp, whatever the screen height,
        // leaving that space above the text.
        VSpacer(516.dp)
        Text(
            text = stringResource(slideDescription.title).uppercase(Locale.ROOT),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = StoriesTheme.colors.textSecondaryV2,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.h3,
        )
        VSpacer(32.dp)
        Text(
            text = stringResource(slideDescription.description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = StoriesTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = descriptionTextStyle,
        )
    }
}

/**
 * Previews only the phone variant, on the foldable device preset.
 */
@Preview(device = Devices.FOLDABLE)
@Composable
private fun OnboardingSlideContentPreview() {
    // The arguments are positional: title string, description string, then the slide item, which
    // the phone variant ignores.
    val slideDescription = OnboardingSlideDescription(
        R.string.onboarding_slide_1_title,
        R.string.onboarding_slide_1_description,
        OnboardingSlideItem.Image(R.drawable.onboarding_coins),
    )
    StoriesAndroidTheme {
        PhoneOnboardingSlideContent(
            modifier = Modifier
                .fillMaxSize(),
            slideDescription = slideDescription,
        )
    }
}
