/*
 * Converts a ContainerTileContentDto into domain ContainerTileContent. map keeps id and type and
 * hands the attributes to convertToAttributes, which in turn converts the optional image and
 * video. mapImageGallery comes from ImageGalleryMapper, which this class implements by delegating
 * to ImageGalleryMapperDelegate. A null image or video stays null in the result.
 */
package com.ctc.media.sdk.projects.mappers

import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.projects.models.domain.ContainerElement
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.domain.ElementVideo
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerElementDto
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerTileContentDto
import com.ctc.media.sdk.projects.models.dto.containers.models.ElementVideoDto
import com.ctc.media.sdk.utils.ImageGalleryMapper
import com.ctc.media.sdk.utils.ImageGalleryMapperDelegate

class ContainerTileMapper :
    ModelMapper<ContainerTileContentDto, ContainerTileContent>,
    ImageGalleryMapper by ImageGalleryMapperDelegate {

    override fun map(dto: ContainerTileContentDto): ContainerTileContent =
        convertToContainerContent(dto)


    private fun convertToContainerContent(dto: ContainerTileContentDto): ContainerTileContent =
        with(dto) {
            ContainerTileContent(
                id = id,
                type = type,
                attributes = convertToAttributes(attributes)
            )
        }

    /**
     * A null id becomes 0 and a null originUrl or type becomes an empty string, so ElementVideo
     * never receives nulls.
     */
    private fun convertToVideo(dto: ElementVideoDto): ElementVideo =
        with(dto) {
            ElementVideo(
                id = id ?: 0,
                originUrl = originUrl ?: "",
                type = type ?: ""
            )
        }

    /**
     * All other fields are copied unchanged; only image and video are converted, and only when
     * present.
     */
    private fun convertToAttributes(dto: ContainerElementDto): ContainerElement =
        with(dto) {
            ContainerElement(
                link = link,
                title = title,
                description = description,
                image = image?.let(::mapImageGallery),
                containerId = containerId,
                contentType = contentType,
                finalViewCover = finalViewCover,
                video = video?.let(::convertToVideo),
            )
        }
}
