package com.ctc.media.sdk

import com.ctc.media.sdk.recommendation.repository.RecommendationsRepository
import org.kodein.type.TypeReference

/**
 * Репозиторий рекомендаций
 */
class RecommendationsRepositoryType : TypeReference<RecommendationsRepository>()
