/*
 * Declares navigation operations that act on a NavHostController, which setController supplies.
 */
package com.ctc.media.stories_android.core.navigation

import androidx.navigation.NavHostController

interface MainNavigator {
    val navController: NavHostController
    fun setController(navController: NavHostController)

    fun navigate(target: NavTarget)

    fun onBack()

    fun switchTab(target: NavTarget, isSelectedTab: Boolean)
}
