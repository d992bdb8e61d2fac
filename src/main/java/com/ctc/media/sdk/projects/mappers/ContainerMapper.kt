/*
 * Turns a ContainerDto into a domain Container through map, which calls private helpers for the
 * attributes, the endpoint and its params. Only map is public. Each helper converts one nesting
 * level and copies fields one to one. A missing endpoint is replaced by an empty one, while a
 * missing params list stays null.
 */
package com.ctc.media.sdk.projects.mappers

import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.domain.ContainerAttributes
import com.ctc.media.sdk.projects.models.domain.ContainerEndpoint
import com.ctc.media.sdk.projects.models.domain.ContainerEndpointParams
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerAttributesDto
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerDto
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerEndpointDto
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerEndpointParamsDto

internal class ContainerMapper : ModelMapper<ContainerDto, Container> {

    override fun map(dto: ContainerDto): Container =
        convertToContainer(dto)

    /**
     * params stays null when the DTO has none; otherwise each entry is converted in the same
     * order.
     */
    private fun convertToEndpoint(dto: ContainerEndpointDto): ContainerEndpoint =
        with(dto) {
            ContainerEndpoint(
                method = method,
                path = path,
                params = params?.map(::convertToParams)
            )
        }


    private fun convertToParams(dto: ContainerEndpointParamsDto): ContainerEndpointParams =
        with(dto) {
            ContainerEndpointParams(
                title = title,
                type = type,
                value = value,

            )
        }

    /**
     * dto.attributes goes straight into a helper that takes a non-null ContainerAttributesDto, so
     * attributes are always converted.
     */
    private fun convertToContainer(dto: ContainerDto): Container =
        with(dto) {
            Container(
                id = id,
                type = type,
                attributes = convertToContainerAttributes(dto.attributes),
            )
        }

    private fun convertToContainerAttributes(dto: ContainerAttributesDto): ContainerAttributes =
        with(dto) {
            // The fallback endpoint gets blank strings and an empty list. An endpoint that is
            // present but has no params keeps params as null, so callers may see either form.
            ContainerAttributes(
                description = description,
                type = type,
                screenId = screenId,
                title = title,
                orderPosition = orderPosition,
                isActive = isActive,
                // A missing endpoint becomes an empty one
                endpoint = endpoint?.let(::convertToEndpoint) ?: ContainerEndpoint(
                    "",
                    "",
                    emptyList()
                ),
            )
        }
}
