/*
 * Click callback that clears the search field when a query is present and otherwise closes search,
 * using the text captured at construction.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import androidx.compose.ui.focus.FocusRequester
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent

class ClearOrCloseSearchAction(
    private val searchText: String?,
    private val focusRequester: FocusRequester,
    private val onEvent: (MainScreenEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Null and "" both take the close branch; only non-empty text, such as "a", is cleared.
        if (!searchText.isNullOrEmpty()) {
            clearSearchField(onEvent)
        } else {
            closeSearch(focusRequester, onEvent)
        }
    }
}
