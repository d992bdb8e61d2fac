/*
 * Holds a project's text fields and content type; imageGallery may be null, all other fields are
 * required.
 */
package com.ctc.media.sdk.projects.models.domain

import com.ctc.media.sdk.models.ContentType

data class ProjectDetails(
	val title: String,
	val imageGallery: ImageGallery?,
	val description: String,
	val link: String,
	val contentType: ContentType
)
