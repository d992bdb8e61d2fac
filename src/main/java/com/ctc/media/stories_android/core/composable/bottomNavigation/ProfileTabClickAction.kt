/*
 * Wraps onEvent as a no-argument click callback so a profile tab can send ProfileTabClick whenever
 * it is tapped.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent.ProfileTabClick

class ProfileTabClickAction(
    private val onEvent: (MainScreenEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(ProfileTabClick)
    }
}
