package com.ctc.media.sdk.projects.models.domain

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.models.ContentTypeSerializer
import kotlinx.serialization.Serializable

/**
 * tracks is a body property, not a constructor parameter, so it is excluded from equals, hashCode
 * and serialization and is recomputed from seasons on every construction, including copy.
 */
@Serializable
data class ComplexProjectDetails(
    /** Id проекта */
    val projectId: Int,
    /** Название проекта */
    val projectName: String,
    /** Описание проекта */
    val description: String,
    /** Сезоны в проекте */
    val seasons: List<ComplexSeasonDetails>,
    /** Находится ли проект в избранном */
    val isFavorited: Boolean = false,
    /** Тип контента проекта */
    @Serializable(with = ContentTypeSerializer::class) val contentType: ContentType,
    /** Галерея изображений */
    val imageGallery: ImageGallery?
) {
    /**
     * Список треков из всех сезонов проекта
     */
    val tracks: List<ComplexTrackDetails> = seasons.flatMap { it.tracks }
}
