/*
 * Loads a container's tiles from its data path endpoint, falling back to the repository when that
 * call throws. Each loaded page is added to cachedData. When the server gives no further token,
 * the next key becomes the sentinel "DONE". Loading with "DONE" returns the whole accumulated list
 * again with "DONE" as its next key, so the tiles repeat without end. keyReuseSupported allows the
 * repeated sentinel key.
 */
package com.ctc.media.data.domain.containers.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.ctc.media.data.domain.endpoint.EndpointDataSource
import com.ctc.media.hypermedia.models.datapath.DataPath
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.repositories.ContainersRepository

import io.ktor.http.HttpMethod

internal class InfiniteContainerTilesPagingSource(
    private val dataPath: DataPath,
    private val endpointDataSource: EndpointDataSource,
    private val containersRepository: ContainersRepository,
    private val containerId: Int,
) : PagingSource<String, ContainerTileContent>() {

    /**
     * Lives only as long as this instance, so a new source made after invalidation starts with an
     * empty list.
     */
    private var cachedData = emptyList<ContainerTileContent>()

    override fun getRefreshKey(state: PagingState<String, ContainerTileContent>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ContainerTileContent> {
        return when (params.key) {
            DONE_PAGING_KEY -> {
                // Fetches nothing and hands back everything loaded so far.
                cachedPage()
            }
            else -> {
                loadedPage(nextPageKey = params.key)
            }
        }
    }

    override val keyReuseSupported: Boolean get() = true

    private fun cachedPage(): LoadResult<String, ContainerTileContent> {
        return LoadResult.Page(
            data = cachedData,
            prevKey = null,
            nextKey = DONE_PAGING_KEY,
        )
    }

    private suspend fun loadedPage(nextPageKey: String?): LoadResult<String, ContainerTileContent> {
        return try {
            // For example, params a=1 with key "x" give the query {a=1, page_token=x}. Any
            // existing page_token param is overridden. A null or blank key sends only the data
            // path params.
            val urlParams = if (!nextPageKey.isNullOrBlank()) {
                dataPath.params.associate { it.name to it.value.value } + mapOf("page_token" to nextPageKey)
            } else {
                dataPath.params.associate { it.name to it.value.value }

            }
            // Falls back to the repository when the data path endpoint fails.
            val response = try {
                // A null endpoint is sent as an empty path.
                endpointDataSource.get<List<ContainerTileContent>>(
                    path = dataPath.endpoint.orEmpty(),
                    query = urlParams
                )
            } catch (e: Throwable) {
                containersRepository.getContainerTiles(containerId, nextPageKey)
            }

            cachedData = cachedData + response.data
            // The next key is a non-empty token if there is one, otherwise "DONE" once anything is
            // cached. If nothing is cached, it is the raw token, null or empty, which stops
            // paging.
            LoadResult.Page<String, ContainerTileContent>(
                data = response.data,
                prevKey = null,
                nextKey = response.meta?.nextPageToken.takeIf { !it.isNullOrEmpty() } ?: DONE_PAGING_KEY.takeIf { cachedData.isNotEmpty() } ?: response.meta?.nextPageToken,
            )
        } catch (e: Throwable) {
            // This covers a failure of the fallback as well, and returns an error instead of an
            // empty page.
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val DONE_PAGING_KEY = "DONE"
    }
}
