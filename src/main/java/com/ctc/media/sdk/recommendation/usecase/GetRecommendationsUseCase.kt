/*
 * Converts the repository's domain projects into RecommendationProject items, taking poster, id,
 * title and link from each project's attributes.
 */
package com.ctc.media.sdk.recommendation.usecase

import com.ctc.media.sdk.recommendation.models.RecommendationProject
import com.ctc.media.sdk.recommendation.repository.RecommendationsRepository

class GetRecommendationsUseCase(private val repository: RecommendationsRepository) {

    suspend fun execute(): Result<List<RecommendationProject>> {
        // A repository failure passes through unchanged, while mapCatching turns an exception
        // raised during mapping into a failed Result; trackId is always null here.
        return repository.getRecommendations()
                .mapCatching { projects ->
                    projects.map { project ->
                        RecommendationProject(
                                poster = project.attributes.imageGallery,
                                projectId = project.id,
                                trackId = null,
                                projectName = project.attributes.title,
                                link = project.attributes.link
                        )
                    }
                }
    }
}
