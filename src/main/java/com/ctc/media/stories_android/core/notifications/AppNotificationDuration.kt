/*
 * Display lengths in milliseconds, passed to delay by the controller: three fixed presets plus a
 * caller-chosen length.
 */
package com.ctc.media.stories_android.core.notifications

sealed class AppNotificationDuration(
    val duration: Long
) {
    data object LengthShort: AppNotificationDuration(1_000)
    data object LengthMedium: AppNotificationDuration(3_000)
    data object LengthLong: AppNotificationDuration(5_000)
    /**
     * A zero or negative value makes delay return at once.
     */
    data class LengthExact(val exactDuration: Long): AppNotificationDuration(exactDuration)
}
