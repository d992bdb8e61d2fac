package com.ctc.media.sdk

/**
 * Интерфейс для получения рекламного идентификатора
 */
interface AdvertisingIdProvider {
    /**
     * Получает рекламный идентификатор устройства
     * @return идентификатор
     */
    suspend fun getAdvertisingId(): String?
    
    /**
     * Возвращает название провайдера
     */
    val serviceName: String
}
