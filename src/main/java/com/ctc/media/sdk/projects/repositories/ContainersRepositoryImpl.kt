/*
 * Fetches container and tile DTO pages from two data sources and turns each item into a domain
 * model through the matching mapper. Neither method reads or changes meta. Meta is copied into the
 * new NetworkModelDto as it is, so paging details from the data source reach callers untouched.
 * The class keeps no state besides its injected collaborators.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.datasources.ContainerTilesDataSource
import com.ctc.media.sdk.projects.datasources.ContainersDataSource
import com.ctc.media.sdk.projects.mappers.ContainerMapper
import com.ctc.media.sdk.projects.mappers.ContainerTileMapper
import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType

/**
 * Tiles and containers go through separate data sources and mappers, and the two paths share
 * nothing.
 */
internal class ContainersRepositoryImpl(
    private val containerDataSource: ContainersDataSource,
    private val containerTilesDataSource: ContainerTilesDataSource,
    private val containerMapper: ContainerMapper,
    private val containerTileMapper: ContainerTileMapper,
) : ContainersRepository {

    /**
     * Tiles are mapped one by one with map, so the result keeps the data source's order and count.
     * For example, three tile DTOs become three ContainerTileContent items, and an empty page
     * gives an empty list.
     */
    override suspend fun getContainerTiles(
        containerId: Int,
        nextPageToken: String?
    ): NetworkModelDto<List<ContainerTileContent>> = containerTilesDataSource
        .getContainerTiles(
            containerId = containerId,
            nextPageToken = nextPageToken,
        )
        .let {
            NetworkModelDto(
                data = it.data.map { item ->
                    containerTileMapper.map(
                        dto = item,
                    )
                },
                meta = it.meta,
            )
        }

    /**
     * Same shape as getContainerTiles, with containerMapper applied to each container DTO.
     */
    override suspend fun getContainerByType(
        type: ScreenType,
        nextPageToken: String?
    ): NetworkModelDto<List<Container>> = containerDataSource
        .getContainerByType(
            type = type,
            nextPageToken = nextPageToken,
        )
        .let {
            NetworkModelDto(
                data = it.data.map { dto ->
                    containerMapper.map(dto)
                },
                meta = it.meta
            )
        }
}
