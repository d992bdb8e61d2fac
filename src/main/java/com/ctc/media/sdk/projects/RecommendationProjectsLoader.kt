/*
 * Wraps the view model's recommendation loading as a suspend callable that returns the recommended
 * projects.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.recommendation.models.RecommendationProject

internal class RecommendationProjectsLoader(
    private val viewModel: ProjectViewModel
) {
    suspend operator fun invoke(): List<RecommendationProject> {
        return viewModel.loadRecommendations()
    }
}
