package com.ctc.media.domain.interfaces

import androidx.paging.PagingSource
import com.ctc.media.domain.features.project.models.Season

/**
 * Loads one season, a project's seasons as a list or as a String-keyed paging source.
 */
interface SeasonsRepository {
    /**
     * Unlike the projects paging source, creating this one is itself a suspend call.
     */
    suspend fun getSeasonsPagingSource(projectId: Int): PagingSource<String, Season>
    suspend fun getSeasons(projectId: Int): List<Season>
    suspend fun getSeason(seasonId: Int): Season
}
