/*
 * Contract for loading recommended projects, with failures carried inside Result instead of
 * thrown.
 */
package com.ctc.media.sdk.recommendation.repository

import com.ctc.media.sdk.projects.models.domain.Project

interface RecommendationsRepository {
    suspend fun getRecommendations(): Result<List<Project>>
}
