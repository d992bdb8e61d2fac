/*
 * Implements the main-screen repository by reading screen containers and their tiles from two
 * network sources. The two suspend methods walk every page in turn and return one combined list.
 * Each loop feeds the page token from one response into the next request and stops once the token
 * is null or empty. The two factory methods hand the same dependencies to paging sources, which
 * load page by page on demand.
 */
package com.ctc.media.data.domain.mainscreen

import androidx.paging.PagingSource
import com.ctc.media.data.domain.containers.datasource.InfiniteContainerTilesPagingSource
import com.ctc.media.data.domain.containers.datasource.MainScreenContainerPagingSource
import com.ctc.media.data.domain.endpoint.EndpointDataSource
import com.ctc.media.domain.features.mainscreen.MainScreeRepository
import com.ctc.media.hypermedia.models.datapath.DataPath
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType
import com.ctc.media.sdk.projects.repositories.ContainersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class MainScreenRepositoryImpl public constructor(
    private val endpointDataSource: EndpointDataSource,
    private val containersRepository: ContainersRepository
) : MainScreeRepository {

    /**
     * Pages are appended in request order: if the first response gives token "a" and the second
     * gives "", two requests are made and their data is concatenated.
     */
    override suspend fun getMainScreenContainers(): List<Container> {
        var nextPageToken: String? = null
        var result = listOf<Container>()
        do {
            val response = withContext(Dispatchers.IO) {
                containersRepository.getContainerByType(
                    type = ScreenType.MAIN,
                    nextPageToken = nextPageToken
                )
            }
            nextPageToken = response.meta?.nextPageToken
            result += response.data
        } while (!nextPageToken.isNullOrEmpty())
        return result
    }

    /**
     * A new paging source is built on every call, so each invalidation gets its own instance.
     */
    override fun mainScreeContainersPagingSource(): PagingSource<String, Container> {
        return MainScreenContainerPagingSource(containersRepository)
    }

    override fun containerTilesPagingSource(
        containerId: Int,
        dataPath: DataPath
    ): PagingSource<String, ContainerTileContent> {
        return InfiniteContainerTilesPagingSource(
            dataPath,
            endpointDataSource,
            containersRepository,
            containerId
        )
    }

    override suspend fun getContainerTiles(
        containerId: Int,
        dataPath: DataPath
    ): List<ContainerTileContent> {
        var nextPageToken: String? = null
        var result = listOf<ContainerTileContent>()
        do {
            val response = withContext(Dispatchers.IO) {
                try {
                    // The data path's parameters become query pairs; if names repeat, toMap keeps
                    // the last value.
                    val requestParams = dataPath.params.map { it.name to it.value.value }.toMap()
                    // The first request sends no "page_token"; later requests add it to the data
                    // path's own parameters.
                    val params = if (nextPageToken.isNullOrEmpty()) requestParams else {
                        requestParams + mapOf("page_token" to nextPageToken)
                    }
                    endpointDataSource.get<List<ContainerTileContent>>(
                        dataPath.endpoint.orEmpty(),
                        query = params
                    )
                } catch (ex: Throwable) {
                    // If the endpoint request fails, load the page from the containers repository instead
                    containersRepository.getContainerTiles(
                        containerId = containerId,
                        nextPageToken = nextPageToken
                    )
                }
            }
            // The token comes from whichever source answered, so the next endpoint request can
            // continue from a page the fallback returned.
            nextPageToken = response.meta?.nextPageToken
            result += response.data
        } while (!nextPageToken.isNullOrEmpty())

        return result
    }
}
