/*
 * Gives callers main-screen data: containers and container tiles as paging flows or as single
 * loads wrapped in CoroutineResult, catalog projects as a paging flow, and unwatched projects for
 * a data path.
 */
package com.ctc.media.domain.features.mainscreen

import androidx.paging.PagingData
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.unwatched.UnwatchedItem
import com.ctc.media.hypermedia.models.datapath.DataPath
import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.domain.Project
import kotlinx.coroutines.flow.Flow

interface MainScreenInteractor {
    /**
     * The caller's mapper turns the loaded container list into whatever T it needs, and that value
     * is the success result.
     */
    suspend fun <T> getMainContainers(mapper: suspend (List<Container>) -> T): CoroutineResult<T>

    fun getMainScreenContainersFlow(): Flow<PagingData<Container>>

    fun getContainerTilesFlow(containerId: Int, dataPath: DataPath): Flow<PagingData<ContainerTileContent>>

    fun getCatalogProjectsFlow(): Flow<PagingData<Project>>

    suspend fun getUnwatchedProjects(dataPath: DataPath): CoroutineResult<List<UnwatchedItem>>

    suspend fun getAllContainerTiles(containerId: Int, dataPath: DataPath): CoroutineResult<List<ContainerTileContent>>
}
