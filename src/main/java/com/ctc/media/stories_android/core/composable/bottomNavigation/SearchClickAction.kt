/*
 * Click callback implementing () -> Unit; each invocation passes SearchClick to onEvent, letting
 * the search button share the tab click signature.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent.SearchClick

class SearchClickAction(
    private val onEvent: (MainScreenEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(SearchClick)
    }
}
