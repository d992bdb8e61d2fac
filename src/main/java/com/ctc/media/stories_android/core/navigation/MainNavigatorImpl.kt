/*
 * Forwards navigation calls to a NavHostController held in a lateinit property, so setController
 * must run before any other call.
 */
package com.ctc.media.stories_android.core.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

class MainNavigatorImpl : MainNavigator {

    override lateinit var navController: NavHostController

    override fun setController(navController: NavHostController) {
        this.navController = navController
    }


    override fun navigate(target: NavTarget) {
        navController.navigate(target)
    }

    override fun switchTab(target: NavTarget, isSelectedTab: Boolean) {
        navController.navigate(target) {
            // Clears the back stack to the start destination, saving the popped stack only when
            // isSelectedTab is true.
            popUpTo(navController.graph.startDestinationId) {
                saveState = isSelectedTab
            }
            launchSingleTop = true
            restoreState = isSelectedTab
        }
    }

    override fun onBack() {
        val currentRoute = navController.currentDestination
        val startDestinationRoute = navController.currentBackStackEntry?.destination
            ?.parent?.findStartDestination()
        // At the parent graph's start destination nothing happens, so back never leaves that
        // graph's root.
        if (currentRoute != startDestinationRoute) {
            navController.navigateUp()
        }
    }
}
