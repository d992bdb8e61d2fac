/*
 * Shows one app-wide transient notification at a time through Compose state that observing UI
 * reads to pick content and visibility. showAppNotification cancels any pending timer, stores the
 * type, makes it visible, then hides it after the type's duration in milliseconds on the main
 * dispatcher.
 */
package com.ctc.media.stories_android.core.notifications

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ctc.media.stories_android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppNotificationController : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    var notificationVisibilityState by mutableStateOf(false)
        internal set

    var notificationType by mutableStateOf<AppNotificationType>(
        AppNotificationType.Toast(
            textResId = R.string.added_to_favorites_txt,
            duration = AppNotificationDuration.LengthShort
        )
    )
        internal set

    private var showNotificationJob: Job? = null

    fun showAppNotification(type: AppNotificationType) {
        // Cancelling first stops an older timer from hiding a newer notification early; for
        // example, a 5 s toast followed by a 1 s toast hides after 1 s.
        showNotificationJob?.cancel()
        showNotificationJob = launch {
            notificationType = type
            notificationVisibilityState = true
            delay(type.duration.duration)
            notificationVisibilityState = false
        }
    }
}
