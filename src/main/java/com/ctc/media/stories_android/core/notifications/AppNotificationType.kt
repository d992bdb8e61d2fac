/*
 * Describes a notification as a string resource, a display duration and an optional action. Toast
 * accepts any duration and never carries an action. Notification always lasts LengthMedium (3,000
 * ms) and requires a non-null action.
 */
package com.ctc.media.stories_android.core.notifications

import androidx.annotation.StringRes

sealed class AppNotificationType(
    open val duration: AppNotificationDuration,
    @StringRes open val textResId: Int,
    open val action: (() -> Unit)?
) {
    class Toast(@StringRes override val textResId: Int, override val duration: AppNotificationDuration): AppNotificationType(
        duration = duration,
        textResId = textResId,
        action = null
    )

    class Notification(@StringRes override val textResId: Int, override val action: () -> Unit): AppNotificationType(
        duration = AppNotificationDuration.LengthMedium,
        textResId = textResId,
        action = action
    )
}
