/*
 * Supplies main-screen containers and the tiles of one container, each both as a Paging source
 * keyed by String and as a one-shot suspend list load.
 */
package com.ctc.media.domain.features.mainscreen

import androidx.paging.PagingSource
import com.ctc.media.hypermedia.models.datapath.DataPath
import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent

interface MainScreeRepository {
    fun mainScreeContainersPagingSource(): PagingSource<String, Container>

    fun containerTilesPagingSource(containerId: Int, dataPath: DataPath): PagingSource<String, ContainerTileContent>

    suspend fun getContainerTiles(containerId: Int, dataPath: DataPath): List<ContainerTileContent>

    suspend fun getMainScreenContainers(): List<Container>
}
