package com.ctc.media.data.core.mappers

import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.projects.models.domain.ImageGallery

/**
 * @suppress
 */
interface ImageGalleryMapper {

    /**
     * Maps image gallery dto to domain.
     *
     * @param dto image gallery dto
     * @return image gallery [ImageGallery]
     */
    fun mapImageGallery(dto: ImageGalleryDto): ImageGallery
}
