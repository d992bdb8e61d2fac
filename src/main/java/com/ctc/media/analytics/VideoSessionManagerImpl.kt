package com.ctc.media.analytics

import com.ctc.media.analytics.events.player.PlayerAnalyticsEvents

/**
 * Имлементация [VideoSessionManager]
 */
internal class VideoSessionManagerImpl : VideoSessionManager {

    /**
     * Empty until initialize runs; the videoSessionId getter always initialises first, so callers
     * never get it empty.
     */
    private var sessionId = ""
    private var isInitialized = false
    /**
     * Counts reads of videoSessionId, not events; it never resets, so after 5 reads the threshold
     * stays met.
     */
    private var requestCounter = 0
    private var hasSessionIdSent = false

    /**
     * Инициализация id сессии просмотра видео
     */
    fun initialize() {
        // Runs only once per instance, so the session id stays fixed for the lifetime of the
        // manager.
        if (!isInitialized) {
            sessionId = generateVideoSessionId()
            isInitialized = true
        }
    }

    /**
     * AnalyticServiceImpl already read videoSessionId before calling the plugins; this read raises
     * the counter again, so each event adds 2.
     */
    override fun execute(event: AnalyticEvent, service: AnalyticService) {
        // Если id сессии запрошен не менее 5 раз и событие ещё не отправлялось,
        // отправляем событие ViewRow
        if (
            event.eventName == AnalyticsConst.Screens.Player.EVENT_NAME_VIEW
            && videoSessionId.second >= 5
            && !hasSessionIdSent
        ) {
            // This nested post calls execute again, but the event name is not view and
            // hasSessionIdSent is set right after, so there is no further ViewRow.
            service.post(
                PlayerAnalyticsEvents.ViewRow(
                    AnalyticsConst.Screens.Project.SCREEN,
                )
            )
            // ViewRow is sent at most once for each instance.
            hasSessionIdSent = true
        }
    }

    /**
     * Id сессии просмотра видео
     */
    override val videoSessionId: Pair<String, Int>
        get() {
            if (!isInitialized) {
                initialize()
            }

            // Pre-increment: the first read returns 1, then 2 and so on. Example: after 3 events,
            // about 6 reads have been made.
            return sessionId to ++requestCounter
        }

    /**
     * Генерация id сессии просмотра видео
     */
    private fun generateVideoSessionId(): String {
        val charPool = "abcdefghijklmnopqrstuvwxyz0123456789"
        // 12 characters drawn from 36 letters and digits, for example "k3x9a0qzm2bd".
        return (1..12)
            .map { charPool.random() }
            .joinToString("")
    }

}
