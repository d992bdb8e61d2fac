/*
 * Chooses what to draw for a custom onboarding guide by matching its resource identifier to a
 * CustomGuideType id. Only the feed-swipe type renders anything, as a full-size SwipeGuideHint.
 * Any other identifier draws nothing and logs an INFO message to Sentry.
 */
package com.ctc.media.stories_android.features.onboarding.guide.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize

import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.stories_android.features.onboarding.guide.CustomGuideType

import io.sentry.Sentry
import io.sentry.SentryLevel

@Composable
fun CustomGuideContent(
    guideUI: GuideUI.Custom,
    onClose: () -> Unit
) {
    // find returns the first entry whose id matches, or null when none does, which falls to the
    // else branch.
    val guideType = CustomGuideType.entries.find { it.id == guideUI.resourceIdentifier }

    when(guideType) {
        CustomGuideType.FEED_SWIPE_CONTENT -> {
            SwipeGuideHint(
                onClose = onClose,
                modifier = Modifier.fillMaxSize()
            )
        }
        else -> {
            val message = "Content for resourceId: ${guideUI.resourceIdentifier} not found"
            Sentry.captureMessage(message, SentryLevel.INFO)
        }
    }
}
