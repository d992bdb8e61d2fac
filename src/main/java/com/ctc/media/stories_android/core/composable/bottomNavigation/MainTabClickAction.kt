/*
 * Turns onEvent into a plain () -> Unit callback; every invocation emits MainTabClick once, with
 * no state or conditions involved.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent.MainTabClick

class MainTabClickAction(
    private val onEvent: (MainScreenEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(MainTabClick)
    }
}
