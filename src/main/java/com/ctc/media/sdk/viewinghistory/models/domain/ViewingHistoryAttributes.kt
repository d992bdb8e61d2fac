package com.ctc.media.sdk.viewinghistory.models.domain

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.ImageGallery
import com.ctc.media.sdk.projects.models.domain.TrackType
import org.joda.time.DateTime

/**
 * Данные, которые содержит [ViewingHistory]
 */
data class ViewingHistoryAttributes(
    /**
     * id проекта
     */
    val projectId: Int,
    /**
     * id тракта/трека
     */
    val trackId: Int,
    /**
     * Название проекта
     */
    val projectTitle: String,
    /**
     * Указывает на обложку, которая принадлежит к отображаемому тракту/треку
     */
    val image: ImageGallery?,
    /**
     * Дата просмотра
     */
    val viewedAt: DateTime,
    /**
     * Номер сезона
     */
    val seasonNumber: Int,
    /**
     * Номер трека
     */
    val trackNumber: Int,
    /**
     * Тип проекта
     */
    val contentType: ContentType?,
    /**
     * Принадлежность к типу трека/тракта
     */
    val trackType: TrackType,
)
