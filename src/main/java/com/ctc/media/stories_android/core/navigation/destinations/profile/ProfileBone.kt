/*
 * Profile destination that gets its ProfileViewModel from Kodein and sends it Init while primary.
 * It also records onboarding guide flags through a guide overlay observer.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile

import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.stories_android.core.navigation.bones.GuideController
import com.ctc.media.stories_android.core.navigation.bones.guideOverlayObserver
import com.ctc.media.stories_android.features.profile.ProfileContract
import com.ctc.media.stories_android.features.profile.ProfileViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.BoneStateValue
import pro.sollarex.bones.Phalanx

class ProfileBone(override val di: DI) : Phalanx(), DIAware {
	override val seed: () -> ProfileFragment = { ProfileFragment() }
	/**
	 * Resolved lazily by the Kodein delegate on first access, with this bone as the argument.
	 */
	val vm: ProfileViewModel by instance(arg = this)

	override fun onStateChange(state: BoneStateValue) {
		super.onStateChange(state)
		// Init is sent again on every state change seen while this bone is primary.
		if (isPrimary) vm.setEvent(ProfileContract.Event.Init)
	}

    fun setScreenAppearedFlag() {
        // Nothing is recorded when no guide overlay observer is available.
        guideOverlayObserver?.setFlag("profile_screen_appeared")
    }

    fun topUpBalanceHintWasShown() {
        guideOverlayObserver?.setFlag("profile_top_up_hint_was_shown")
    }

    override var isActive: Boolean
		get() = super.isActive
        set(value) {
            // The parent setter runs first, then the flag is written on every change to true;
            // false only updates the base state.
            super.isActive = value
            if (value) {
                // Nearest guide controller among this bone and its parents
                (arrayOf<Bone>(this) + parents).firstNotNullOfOrNull { it as? GuideController }
                    ?.guideOverlayObserver
                    ?.setFlag("profile_hint_was_shown", FlagScope.Persistent)
            }
        }

}
