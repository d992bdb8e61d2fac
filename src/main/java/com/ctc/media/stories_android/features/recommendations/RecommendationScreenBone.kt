/*
 * Screen node that wires the stories SDK's recommendation feature to this app's navigation. It
 * takes a DI container, the projects to show and a callback for opening a project.
 */
package com.ctc.media.stories_android.features.recommendations

import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.recommendation.feature.RecommendationFeature
import com.ctc.media.sdk.recommendation.models.RecommendationProject
import org.kodein.di.DI
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.extensions.goBack

class RecommendationScreenBone(
    val di: DI,
    val projects: List<RecommendationProject>,
    val onNavigateToProject: (Bone, String) -> Unit,
) : Phalanx() {

    /**
     * The factory returns a fresh fragment on each call.
     */
    override val seed: () -> RecommendationFragment = { RecommendationFragment() }

    /**
     * Kodein resolves this on first access, which is the feature initializer below.
     */
    val sdk: StoriesSdk by di.instance()

    val feature = sdk.features.recommendations {
        // The qualified receiver is needed because the builder scope has its own projects
        // property, and a bare name would assign it to itself.
        projects = this@RecommendationScreenBone.projects
        router = object : RecommendationFeature.RecommendationRouter {
            override fun openProject(link: String) {
                // Passes this bone so the caller knows where navigation starts, together with the
                // link the feature chose.
                onNavigateToProject.invoke(this@RecommendationScreenBone, link)
            }

            override fun back() {
                this@RecommendationScreenBone.goBack()
            }
        }
    }
}
