/*
 * Wraps the onboarding kit's guide overlay observer and delegates everything to it except setFlag.
 * In setFlag, tab, screen and overlay flags are each kept to one active flag per kind. Flags are
 * matched by substring, and markers are checked in the order tab, screen, overlay. Any other flag
 * goes straight to the base.
 */
package com.ctc.media.stories_android.features.onboarding

import com.ctc.media.onboardingkit.GuideOverlayObserver
import com.ctc.media.onboardingkit.GuideOverlayObserverImpl
import com.ctc.media.onboardingkit.flags.FlagScope

class StoriesGuideOverlayObserver(
    private val base: GuideOverlayObserverImpl,
) : GuideOverlayObserver by base {
    companion object {
        private const val TAB_PREFIX = "_tab_"
        private const val SCREEN_PREFIX = "screen:"
        private const val OVERLAY_PREFIX = "overlay:"
    }

    // A tab, screen or overlay flag replaces any active flag of the same kind.
    override fun setFlag(
        flag: String,
        scope: FlagScope,
    ) {
        when {
            // A flag containing both markers, such as "screen:_tab_a", is treated as a tab flag
            // because this branch is checked first.
            flag.contains(TAB_PREFIX) -> handleTabFlags(flag, scope)

            flag.contains(SCREEN_PREFIX) -> handleScreenFlags(flag, scope)

            flag.contains(OVERLAY_PREFIX) -> handleOverlayVisibilityFlags(flag, scope)

            else -> base.setFlag(flag, scope)
        }
    }

    private fun handleTabFlags(
        flag: String,
        scope: FlagScope,
    ) {
        // Every active tab flag is cleared, including one equal to the new flag, before the new
        // flag is set. With "x_tab_1" active, setting "y_tab_2" leaves only "y_tab_2".
        base.flagStore.activeFlags
            .filter { it.contains(TAB_PREFIX) }
            .forEach { base.flagStore.clearFlag(it) }

        base.setFlag(flag, scope)
    }

    private fun handleScreenFlags(
        flag: String,
        scope: FlagScope,
    ) {
        base.flagStore.activeFlags
            .filter { it.contains(SCREEN_PREFIX) }
            .forEach { base.flagStore.clearFlag(it) }

        base.setFlag(flag, scope)
    }

    private fun handleOverlayVisibilityFlags(
        flag: String,
        scope: FlagScope,
    ) {
        base.flagStore.activeFlags
            .filter { it.contains(OVERLAY_PREFIX) }
            .forEach { base.flagStore.clearFlag(it) }

        base.setFlag(flag, scope)
    }

    /**
     * Clears the two fixed flags on the base directly, without the per-kind replacement.
     */
    fun clearEpisodesScreenFlag() {
        base.clearFlag("project_has_visible_blocked_episode")
        base.clearFlag("project_episodes_screen_appear")
    }
}
