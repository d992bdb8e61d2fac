/*
 * Implements RecommendationsDataSource by calling the StoriesNetwork extension and returning only
 * the response's value, dropping the StoriesResponse envelope.
 */
package com.ctc.media.sdk.recommendation.datasource

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

internal class RecommendationsDataSourceImpl(
    private val networkClient: StoriesNetwork,
) : RecommendationsDataSource {

    override suspend fun getRecommendations(): NetworkModelDto<List<ProjectWithDetailsDto>> {
        return networkClient.getRecommendations().value
    }

}
