/*
 * Declares the root navigator contract, which has no members, and its implementation.
 */
package com.ctc.media.stories_android.core.navigation

/** The navigator of the root (activity-level) screens. */
interface RootNavigator

class RootNavigatorImpl : RootNavigator
