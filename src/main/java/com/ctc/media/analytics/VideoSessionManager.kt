package com.ctc.media.analytics

/**
 * Контракт управления сессией просмотра видео
 */
internal interface VideoSessionManager : AnalyticServicePlugins {

    /**
     * Id последней сессии
     */
    val videoSessionId: Pair<String, Int>
}
