/*
 * Builds the app's workers by class name, so that one of them can receive a dependency from the DI
 * graph. WorkManager's default factory, which relies on the two-argument constructor, cannot
 * supply that dependency.
 */
package com.ctc.media.stories_android.core.workmanager

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.ctc.media.stories_android.core.services.rewards.RewardsNotificationWorker
import com.ctc.media.stories_android.features.rewards.remind.notification.WelcomeBonusNotificationWorker
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/** Creates the app's workers with what they need from the app's graph; others are left to WorkManager. */
class AppWorkerFactory(private val di: DI) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            RewardsNotificationWorker::class.java.name -> RewardsNotificationWorker(appContext, workerParameters)
            // The third constructor argument is resolved from DI each time a worker is created,
            // with its type inferred from the constructor.
            WelcomeBonusNotificationWorker::class.java.name ->
                WelcomeBonusNotificationWorker(appContext, workerParameters, di.direct.instance())
            else -> null
        }
}
