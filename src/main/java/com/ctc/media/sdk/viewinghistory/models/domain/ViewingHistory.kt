package com.ctc.media.sdk.viewinghistory.models.domain

/**
 * Доменная модель записи истории просмотров
 */
data class ViewingHistory(
    /**
     * Контейнер данных "[Атрибут][ViewingHistoryAttributes]"
     */
    val attributes: ViewingHistoryAttributes,
    /**
     * id тракта/трека
     */
    val id: Int,
    /**
     * Тип записи
     */
    val type: String,
)
