/*
 * Selects the wrist's active bone from the start screen: FEED gives index 1, any other screen
 * gives 0.
 */
package com.ctc.media.stories_android.screens.main

import com.ctc.media.domain.features.appsettings.AppScreen

fun MainScreenWrist.applyStartScreen(screen: AppScreen) {
    activeBoneIndex =
        if (screen == AppScreen.FEED) 1 else 0
}
