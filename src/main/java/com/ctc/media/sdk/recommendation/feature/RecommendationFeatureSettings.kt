/*
 * Holds the mutable inputs for RecommendationFeature: the projects to show and the router used for
 * navigation.
 */
package com.ctc.media.sdk.recommendation.feature

import com.ctc.media.sdk.recommendation.feature.RecommendationFeature.RecommendationRouter
import com.ctc.media.sdk.recommendation.models.RecommendationProject

class RecommendationFeatureSettings(
    var projects: List<RecommendationProject> = emptyList(),
    var router: RecommendationRouter = object : RecommendationRouter {
        override fun back() {
            // stub method
        }
        override fun openProject(link: String) {
            // stub method
        }
    }
)
