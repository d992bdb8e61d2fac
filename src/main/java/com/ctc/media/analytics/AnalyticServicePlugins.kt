package com.ctc.media.analytics

/**
 * Контракт плагина, выполняющего сторонние эффекты для аналитических событий
 */
internal interface AnalyticServicePlugins {
    /**
     * Called for every posted event; service is passed so a plugin can post follow-up events
     * through it.
     */
    fun execute(event: AnalyticEvent, service: AnalyticService)
}
