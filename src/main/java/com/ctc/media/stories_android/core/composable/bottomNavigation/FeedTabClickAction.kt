/*
 * Adapts onEvent into a no-argument click callback that sends FeedTabClick each time it is
 * invoked, for slots expecting () -> Unit.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent.FeedTabClick

class FeedTabClickAction(
    private val onEvent: (MainScreenEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(FeedTabClick)
    }
}
