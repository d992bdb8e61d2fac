/*
 * Fetches recommendation data from the data source and converts each entry into a domain Project
 * through ProjectMapper.
 */
package com.ctc.media.sdk.recommendation.repository

import com.ctc.media.sdk.projects.ProjectMapper
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.recommendation.datasource.RecommendationsDataSource

internal class RecommendationsRepositoryImpl(
        private val recommendationsDataSource: RecommendationsDataSource
) : RecommendationsRepository {

    override suspend fun getRecommendations(): Result<List<Project>> {
        // runCatching captures exceptions from the fetch, and mapCatching captures exceptions from
        // mapping, so both end up as a failed Result.
        return runCatching { recommendationsDataSource.getRecommendations() }
                .mapCatching { dto -> dto.data.map { projectDto -> ProjectMapper.map(projectDto) } }
    }
}
