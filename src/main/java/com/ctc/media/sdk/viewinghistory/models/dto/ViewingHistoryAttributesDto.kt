/*
 * Describes the attributes of one viewing-history entry as decoded from JSON. Custom serializers
 * turn viewed_at into a Joda DateTime, available_type into a ContentType and track_type into a
 * TrackType.
 */
package com.ctc.media.sdk.viewinghistory.models.dto

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.models.ContentTypeSerializer
import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.projects.models.domain.TrackTypeSerializer
import com.ctc.media.sdk.utils.serializers.DateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Every property except trackType is nullable, so those keys accept JSON null, while track_type
 * must decode to a TrackType. The JSON key available_type fills the contentType property, not a
 * property of the same name.
 */
@Serializable
data class ViewingHistoryAttributesDto(
    @SerialName(value = "project_id")
    val projectId: Int?,
    @SerialName(value = "track_id")
    val trackId: Int?,
    @SerialName(value = "project_title")
    val projectTitle: String?,
    @SerialName(value = "image")
    val image: ImageGalleryDto?,
    @SerialName(value = "season_number")
    val seasonNumber: Int?,
    @SerialName(value = "track_number")
    val trackNumber: Int?,
    @SerialName(value = "viewed_at")
    @Serializable(with = DateTimeSerializer::class)
    val viewedAt: DateTime?,
    @SerialName(value = "available_type")
    @Serializable(with = ContentTypeSerializer::class)
    val contentType: ContentType?,
    @SerialName(value = "track_type")
    @Serializable(with = TrackTypeSerializer::class)
    val trackType: TrackType
)
