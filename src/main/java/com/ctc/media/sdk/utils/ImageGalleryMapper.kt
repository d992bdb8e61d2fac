/*
 * Contract for turning an image gallery transfer object into the domain ImageGallery.
 */
package com.ctc.media.sdk.utils

import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.projects.models.domain.ImageGallery

interface ImageGalleryMapper {

    fun mapImageGallery(dto: ImageGalleryDto): ImageGallery

}
