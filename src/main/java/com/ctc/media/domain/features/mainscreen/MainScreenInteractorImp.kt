/*
 * Implements the main-screen interactor by handing each call to one of three repositories. Paging
 * flows wrap a repository paging source in a Pager that loads pages of 15 items. One-shot loads
 * run inside runSuspendCatching, so a thrown error comes back as a CoroutineResult and does not
 * escape. The unwatched call is passed straight through because that repository already returns a
 * CoroutineResult.
 */
package com.ctc.media.domain.features.mainscreen

import com.ctc.media.domain.runSuspendCatching
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.unwatched.UnwatchedItem
import com.ctc.media.domain.features.unwatched.UnwatchedRepository
import com.ctc.media.domain.interfaces.ProjectsRepository
import com.ctc.media.hypermedia.models.datapath.DataPath
import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.domain.Project
import kotlinx.coroutines.flow.Flow

class MainScreenInteractorImp(
    private val mainScreeRepository: MainScreeRepository,
    private val projectRepository: ProjectsRepository,
    private val unwatchedRepository: UnwatchedRepository
) : MainScreenInteractor {

    override suspend fun <T> getMainContainers(mapper: suspend (List<Container>) -> T): CoroutineResult<T> {
        // The mapper runs inside the catching block too, so an exception it throws is reported the
        // same way as a failed load.
        return runSuspendCatching {
            val result = mainScreeRepository.getMainScreenContainers()
            mapper(result)
        }
    }

    /**
     * Pager calls the factory lambda again on each invalidation to get a fresh PagingSource,
     * because an invalidated source cannot be reused.
     */
    override fun getMainScreenContainersFlow(): Flow<PagingData<Container>> {
        return Pager(
            config = PagingConfig(pageSize = 15),
            pagingSourceFactory = { mainScreeRepository.mainScreeContainersPagingSource() }
        ).flow
    }

    override fun getContainerTilesFlow(
        containerId: Int,
        dataPath: DataPath
    ): Flow<PagingData<ContainerTileContent>> {
        // The factory captures containerId and dataPath, so every refreshed source loads the same
        // container.
        return Pager(
            config = PagingConfig(pageSize = 15),
            pagingSourceFactory = { mainScreeRepository.containerTilesPagingSource(containerId, dataPath) }
        ).flow
    }

    override fun getCatalogProjectsFlow(): Flow<PagingData<Project>> {
        return Pager(
            config = PagingConfig(pageSize = 15),
            pagingSourceFactory = { projectRepository.projectsPagingSource() }
        ).flow
    }

    override suspend fun getUnwatchedProjects(dataPath: DataPath): CoroutineResult<List<UnwatchedItem>> {
        return unwatchedRepository.getUnwatchedProjects(dataPath)
    }

    override suspend fun getAllContainerTiles(
        containerId: Int,
        dataPath: DataPath
    ): CoroutineResult<List<ContainerTileContent>> {
        return runSuspendCatching {
            mainScreeRepository.getContainerTiles(containerId, dataPath)
        }
    }
}
