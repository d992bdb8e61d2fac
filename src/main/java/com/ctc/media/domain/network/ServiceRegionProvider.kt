package com.ctc.media.domain.network

/**
 * Источник признака "из сервис-региона".
 */
interface ServiceRegionProvider {
    /**
     * True when the user counts as being inside the service region.
     */
    suspend fun fetchIsServiceRegion(): Boolean
}
