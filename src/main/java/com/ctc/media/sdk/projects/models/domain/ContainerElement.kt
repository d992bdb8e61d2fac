/*
 * Holds one item of a container; link, title and containerId are required, while the other five
 * fields may be null.
 */
package com.ctc.media.sdk.projects.models.domain

import com.ctc.media.sdk.models.ContentType

data class ContainerElement (
    val link: String,
    val title: String,
    val description: String?,
    val image: ImageGallery?,
    val containerId: Int,
    val contentType: ContentType?,
    val finalViewCover: FinalCoverViewType?,
    val video: ElementVideo?
)
