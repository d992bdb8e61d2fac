/*
 * Keeps events in a buffer and uploads them in batches through the network layer of the V2
 * contract. startService starts one coroutine that may fetch the config, starts the periodic
 * posting loop once and, for an Interval rate, refreshes the config on each interval. The buffer
 * calls sizeOverflow to restart that loop for an immediate upload. stop cancels the shared job,
 * which ends every loop.
 */
package com.ctc.media.horus.services

import android.content.Context
import com.ctc.media.horus.buffer.HorusBufferSuzeListener
import com.ctc.media.horus.buffer.HorusEventBufferImpl
import com.ctc.media.horus.models.ConfigUpdateRate
import com.ctc.media.horus.models.ContractVersion
import com.ctc.media.horus.models.HorusClientConfig
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.models.error.HorusNotAvailableError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("UNREACHABLE_CODE")
class ChorusClient(
    context: Context,
    private val contractVersion: ContractVersion,
    baseConfig: HorusClientConfig = HorusClientConfig.DEFAULT,
    private val configUpdateRate: ConfigUpdateRate,
) : CoroutineScope, HorusBufferSuzeListener {

    /**
     * SupervisorJob keeps one failing child from cancelling the others, but cancelling this
     * context in stop ends every coroutine of this client.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    private var horusConfig: HorusClientConfig = baseConfig
    private var postEventJob: Job? = null
    /**
     * Set when the last upload got HorusNotAvailableError, so overflow does not force a retry
     * before the server's retry time.
     */
    private var lastJobFailed: Boolean = false
    /**
     * True while an upload started by an overflow has not finished its first pass, so repeated
     * overflow signals don't restart the loop again and again.
     */
    private var isOverflowJob: Boolean = false

    private val buffer = HorusEventBufferImpl(context, this)

    fun startService() {
        launch {
            if (configUpdateRate == ConfigUpdateRate.OnStart) {
                updateConfig()
            }
            if (!isActive) return@launch
            if (configUpdateRate is ConfigUpdateRate.Interval) {
                updateConfig()
            }
            // For rates other than Interval this body runs once: it starts the posting loop and
            // returns. postEventJob is never set back to null, so later passes only refresh the
            // config.
            while (true) {
                if (postEventJob == null) {
                    postEvents()
                }

                if (configUpdateRate is ConfigUpdateRate.Interval) {
                    delay(configUpdateRate.interval)
                } else {
                    return@launch
                }

                if (!isActive) return@launch
                if (configUpdateRate is ConfigUpdateRate.Interval) {
                    updateConfig()
                }
            }
        }
    }

    fun stop() {
        coroutineContext.cancel()
    }

    private suspend fun updateConfig() {
        // A rate of Never keeps the base config for the life of the client.
        if (configUpdateRate == ConfigUpdateRate.Never) {
            return
        }
        when (val contract = contractVersion) {
            is ContractVersion.V2 -> {
                horusConfig = contract.networkLayer.getConfig()
            }
        }
    }

    private fun postEvents() {
        postEventJob?.cancel()
        var postEventInterval: Long = 0L
        postEventJob = launch {
            while (true) {
                if (!isActive) return@launch
                lastJobFailed = false
                // flushBufferPeriod is in seconds, so a value of 30 gives a 30000 ms delay. It is
                // read on each pass, so a refreshed config takes effect on the next cycle.
                postEventInterval = horusConfig.flushBufferPeriod * 1000L

                val events = buffer.events

                if (events.isNotEmpty()) {
                    runCatching {
                        // At most maxEventsListItems events are sent per pass, and the rest wait
                        // for later passes.
                        val resultEvents = events.take(horusConfig.maxEventsListItems)
                        when (val contract =
                            contractVersion) {
                            is ContractVersion.V2 -> {
                                contract.networkLayer.sendEvents(resultEvents)
                            }
                        }
                        // This is reached only if sendEvents did not throw, so failed events stay
                        // in the buffer.
                        buffer.removerEvents(resultEvents)
                    }.onFailure { error ->
                        when (error) {
                            is HorusNotAvailableError -> {
                                // retryTime replaces the normal period for this single wait. Other
                                // errors are dropped, and the loop retries after the normal
                                // period.
                                postEventInterval = error.retryTime
                                lastJobFailed = true
                            }
                        }
                    }
                }

                if (isOverflowJob) {
                    isOverflowJob = false
                }

                delay(postEventInterval)
            }
        }
    }

    override fun sizeOverflow() {
        if (!lastJobFailed && !isOverflowJob) {
            isOverflowJob = true
            // postEvents cancels the running loop and starts a new one, which uploads at once
            // instead of waiting out its delay.
            postEvents()
        }
    }

    fun send(event: HorusEventV2) {
        buffer.putEvent(event)
    }

    /**
     * Skips the buffer, and a send error is returned as a failed Result.
     */
    suspend fun sendNow(event: HorusEventV2): Result<Unit> {
        return runCatching {
            when (val contract =
                contractVersion) {
                is ContractVersion.V2 -> {
                    contract.networkLayer.sendEvents(listOf(event))
                }
            }
        }
    }

    suspend fun flush() {
        val events = buffer.events
        // Unlike the loop, flush sends the whole buffer in one call, with no maxEventsListItems
        // limit, and clears it only if that call succeeds.
        if (events.isEmpty()) return
        val sendResult = runCatching {
            when (val contract =
                contractVersion) {
                is ContractVersion.V2 -> {
                    contract.networkLayer.sendEvents(events)
                }
            }
        }
        if (sendResult.isSuccess) {
            buffer.removerEvents(events)
        }
    }
}
