/*
 * Declares the season operations scoped to a project (paged and full list) plus a lookup of one
 * season by id.
 */
package com.ctc.media.sdk.projects.repositories

import androidx.paging.PagingSource
import com.ctc.media.sdk.projects.models.domain.Season

interface SeasonsRepository {

    suspend fun getSeasonsPagingSource(projectId: Int): PagingSource<String, Season>

    suspend fun getSeasons(projectId: Int): List<Season>

    suspend fun getSeason(seasonId: Int): Season
}
