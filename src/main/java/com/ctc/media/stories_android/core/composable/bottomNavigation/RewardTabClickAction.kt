/*
 * A () -> Unit click callback that forwards RewardTabClick to the supplied onEvent handler on
 * every call, holding no other state.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent.RewardTabClick

class RewardTabClickAction(
    private val onEvent: (MainScreenEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(RewardTabClick)
    }
}
