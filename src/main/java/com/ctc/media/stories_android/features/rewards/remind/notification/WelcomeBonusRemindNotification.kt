/*
 * Keeps a single delayed welcome-bonus reminder queued while the user is signed in as a guest, and
 * cancels it otherwise. It listens to auth changes and reads the reminder's delay and texts from
 * app settings on every scheduling call. Start it with bootstrap, which registers the listener and
 * schedules a reminder at once if the current session is already a guest one. The worker calls
 * back into scheduleNotification after each reminder, so reminders repeat until cancellation.
 */
package com.ctc.media.stories_android.features.rewards.remind.notification

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.session.SdkSessionType
import com.ctc.media.sdk.session.SessionService
import java.util.concurrent.TimeUnit
import org.joda.time.Period
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class WelcomeBonusRemindNotification(override val di: DI) : AuthService.Listener, DIAware {
    companion object {
        private const val WELCOME_BONUS_WORK_NAME = "WelcomeBonus"
    }

    private val appSettingsRepository: AppSettingsRepository by instance()
    private val workManager: WorkManager by instance()
    private val authService: AuthService by instance()
    private val sessionService: SessionService by instance()

    fun bootstrap() {
        authService.addListener(this)
        val session = sessionService.session
        // A null session or a non-guest session schedules nothing here.
        if (session?.sessionType is SdkSessionType.GuestUser) {
            scheduleNotification()
        }
    }

    fun scheduleNotification() {
        // Removing the queued request first means the new delay and texts replace it instead of
        // being ignored under KEEP.
        cancelNotification()

        val notificationSchedule = appSettingsRepository.welcomeBonusNotificationSchedule

        // Schedule is parsed as a Joda period string; with no usable schedule the default is one
        // day.
        val delay = notificationSchedule?.let {
            try {
                // For example "P2D" gives 172,800,000 ms. A text that fails to parse, or a period
                // such as "P1M" that has no fixed length, throws and falls back to one day
                // (86,400,000 ms).
                Period(it).toStandardDuration()
            } catch (e: RuntimeException) {
                null
            }
        } ?: Period.days(1).toStandardDuration()

        val title =
            appSettingsRepository.welcomeBonusNotificationSettings?.title
        val body = appSettingsRepository.welcomeBonusNotificationSettings?.body

        // A null title or body is stored as a missing value.
        val inputData = workDataOf(
            WelcomeBonusNotificationWorker.KEY_TITLE to title,
            WelcomeBonusNotificationWorker.KEY_BODY to body,
        )


        val workRequest = OneTimeWorkRequestBuilder<WelcomeBonusNotificationWorker>()
            .setInputData(inputData)
            .setInitialDelay(delay.millis, TimeUnit.MILLISECONDS)
            .addTag(WELCOME_BONUS_WORK_NAME)
            .build()

        // Unique work under this name is the handle that cancelNotification removes.
        workManager.enqueueUniqueWork(
            WELCOME_BONUS_WORK_NAME,
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    fun cancelNotification() {
        workManager.cancelUniqueWork(WELCOME_BONUS_WORK_NAME)
    }

    override fun authSessionChanged(user: UserCredentials?) {
        // Any other credential type, or null credentials, cancels the pending reminder.
        if (user?.type == CredentialsType.GUEST) {
            scheduleNotification()
        } else {
            cancelNotification()
        }
    }
}
