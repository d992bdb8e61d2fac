/*
 * Defines a string flag key that belongs to no single screen.
 */
package com.ctc.media.stories_android.features.onboarding.guide

internal object CommonFlags {
    const val APP_LOADING = "app_loading"
}
