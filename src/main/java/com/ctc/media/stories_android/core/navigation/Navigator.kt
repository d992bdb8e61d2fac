package com.ctc.media.stories_android.core.navigation

/** The app's navigator, over the main screen's navigation graph. */
interface Navigator

/** Hands navigation to the main screen's graph through [mainNavigator]. */
class NavigatorImpl(private val mainNavigator: MainNavigator) : Navigator
