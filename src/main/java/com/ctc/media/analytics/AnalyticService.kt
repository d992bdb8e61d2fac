package com.ctc.media.analytics

/**
 * Контракт сервиса аналитики
 */
interface AnalyticService {

    /**
     * Отправка события
     */
    fun post(event: AnalyticEvent)
}
