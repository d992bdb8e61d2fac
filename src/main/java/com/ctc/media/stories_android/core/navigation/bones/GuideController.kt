/*
 * Lets a bone expose a GuideOverlayObserver, or null for none.
 */
package com.ctc.media.stories_android.core.navigation.bones

import com.ctc.media.onboardingkit.GuideOverlayObserver

interface GuideController {

    val guideOverlayObserver: GuideOverlayObserver?
}
