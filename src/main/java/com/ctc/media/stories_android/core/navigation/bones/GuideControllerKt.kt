@file:JvmName("GuideControllerKt")

package com.ctc.media.stories_android.core.navigation.bones

import com.ctc.media.onboardingkit.GuideOverlayObserver
import pro.sollarex.bones.Bone

// Observer of the nearest bone, this one or a parent, that is a GuideController.
val Bone.guideOverlayObserver: GuideOverlayObserver? get() = arrayOf(this, *parents)
    .mapNotNull { it as? GuideController }
    .firstOrNull()
    ?.guideOverlayObserver
