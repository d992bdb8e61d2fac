/*
 * Process-wide singleton that tells one listener when a reminder event happens: five minutes into
 * a session, a like or favorite, or a second or later watched episode. Lifecycle onStart and
 * onStop start and stop the session timer. Coroutines run on the IO dispatcher under a
 * SupervisorJob, so a failed child doesn't cancel the scope.
 */
package com.ctc.media.domain.features.reminder.controllers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RemindEventController : CoroutineScope, DefaultLifecycleObserver {
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()
    internal var listener: RemindEventListener? = null

    internal val duration = 5.minutes

    private var timerJob: Job? = null
    /**
     * This counter is never reset, so after it reaches two every further episode notifies again:
     * the 1st episode gives no event, the 2nd and 3rd each give one.
     */
    private var episodeWatchedCounter = 0

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        startSession()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        stopSession()
    }

    fun setOnEventListener(listener: RemindEventListener) {
        this.listener = listener
    }

    fun startSession() {
        startTimer()
    }

    fun stopSession() {
        timerJob?.cancel()
        timerJob = null
        // This cancels every coroutine launched in this scope, not only the timer. The
        // SupervisorJob itself stays active, so a later startSession can still launch.
        coroutineContext.cancelChildren()
    }

    fun projectAddedToLikes() {
        listener?.onEventOccurred()
    }

    fun projectAddedToFavorites() {
        listener?.onEventOccurred()
    }

    fun episodeWasWatched() {
        episodeWatchedCounter += 1
        if (episodeWatchedCounter >= 2) {
            listener?.onEventOccurred()
        }
    }

    private fun startTimer() {
        // Cancel any earlier timer so that a repeated start doesn't fire the listener twice.
        timerJob?.cancel()
        timerJob = launch {
            delay(duration)
            listener?.onEventOccurred()
        }
    }
}
