/*
 * Defines the fixed set of main-screen tabs, each a singleton that pairs an index with its icon.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import androidx.annotation.DrawableRes
import com.ctc.media.stories_android.R

/** The main screen's tabs, [index] being the tab's finger in MainScreenWrist. */
sealed class TabItem(val index: Int, @DrawableRes val icon: Int) {
    /**
     * The indices are distinct and run 0 through 4 in declaration order.
     */
    data object CatalogTab : TabItem(0, R.drawable.ic_home_tab)
    data object FeedTab : TabItem(1, R.drawable.ic_lenta_play)
    data object RewardTab : TabItem(2, R.drawable.ic_rewards_tab)
    data object ProfileTab : TabItem(3, R.drawable.profile_tab_inactive)
    data object SearchTab : TabItem(4, R.drawable.ic_search)
}
