/*
 * Serializable user feed entry holding a track, position and title, where project id, description
 * and deeplink may be null.
 */
package com.ctc.media.sdk.feed.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserFeedDetailsDto(
	@SerialName("project_id") val projectId: Int?,
	val position: Int,
	val title: String,
	val description: String?,
	val track: FeedTrackDto,
	val deeplink: String?
)
