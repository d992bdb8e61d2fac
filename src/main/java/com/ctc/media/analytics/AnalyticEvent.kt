package com.ctc.media.analytics

/**
 * Контракт события аналитики
 */
interface AnalyticEvent {

    /**
     * Название события
     */
    val eventName: String

    /**
     * Параметры события
     */
    val params: Map<String, Any>
}
