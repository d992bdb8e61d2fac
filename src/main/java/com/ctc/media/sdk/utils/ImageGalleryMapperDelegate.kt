/*
 * Turns an ImageGalleryDto into the domain ImageGallery. It copies the origin URL and size, stores
 * the type as its name string, and maps each resize entry into a ResizeImageItem with its own
 * size.
 */
package com.ctc.media.sdk.utils

import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.models.ResizeImageItemDto
import com.ctc.media.sdk.projects.models.domain.ImageGallery
import com.ctc.media.sdk.projects.models.domain.ImageSize
import com.ctc.media.sdk.projects.models.domain.ResizeImageItem

object ImageGalleryMapperDelegate : ImageGalleryMapper {

    override fun mapImageGallery(dto: ImageGalleryDto): ImageGallery {
        return convertToGallery(dto)
    }

    private fun convertToGallery(imageGalleryDto: ImageGalleryDto) =
        with(imageGalleryDto) {
            ImageGallery(
                originUrl = originUrl,
                width = width,
                height = height,
                type = type.name,
                resizes = resizes.map { convertToResizeItems(it) }
            )
        }

    private fun convertToResizeItems(resizeImageItemDto: ResizeImageItemDto) = with(
        resizeImageItemDto
    ) {
        // The aspect ratio is width divided by height as a float, so 1920 by 1080 gives about
        // 1.78. A zero height gives Infinity, or NaN when both are zero.
        ResizeImageItem(
            size = ImageSize(width, height, width.toFloat() / height),
            url = url
        )
    }
}
