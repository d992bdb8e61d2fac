/*
 * Converts an image gallery DTO into the domain ImageGallery; as a stateless object it is shared
 * by mappers through Kotlin interface delegation. mapImageGallery hands off to convertToGallery,
 * which copies the origin fields and converts resize entries one by one in list order, so an empty
 * list gives an empty one.
 */
package com.ctc.media.data.core.mappers

import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.models.ResizeImageItemDto
import com.ctc.media.sdk.projects.models.domain.ImageGallery
import com.ctc.media.sdk.projects.models.domain.ImageSize
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem

/**
 * @suppress
 */
internal object ImageGalleryMapperDelegate : ImageGalleryMapper {
    override fun mapImageGallery(dto: ImageGalleryDto): ImageGallery {
        return convertToGallery(dto)
    }

    private fun convertToGallery(dto: ImageGalleryDto): ImageGallery {
        return ImageGallery(
            originUrl = dto.originUrl,
            width = dto.width,
            height = dto.height,
            type = dto.type.name,
            resizes = dto.resizes.map(::convertToResizeItems)
        )
    }

    /**
     * Width is converted first so the ratio divides in floating point, e.g. 1920x1080 gives about
     * 1.78; a zero height yields Infinity or NaN rather than an exception.
     */
    private fun convertToResizeItems(dto: ResizeImageItemDto): ResizeImageItem {
        return ResizeImageItem(
            size = ImageSize(
                width = dto.width,
                height = dto.height,
                aspectRatio = dto.width.toFloat() / dto.height
            ),
            url = dto.url
        )
    }
}
