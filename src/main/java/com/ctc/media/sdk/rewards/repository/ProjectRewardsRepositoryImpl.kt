/*
 * Maps projects to partner rewards loaded by bootstrap, then awards a project's reward on
 * completion and reports it; completeProject finds nothing until bootstrap has run.
 */
package com.ctc.media.sdk.rewards.repository

import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.sdk.session.SessionService
import com.ctc.media.sdk.utils.RequestRetryer

internal class ProjectRewardsRepositoryImpl(
    private val repository: PartnerRewardsRepository,
    private val sessionService: SessionService
) : ProjectRewardsRepository {

    // Project id -> id of the partner reward granted for completing it
    private val projectTaskStorage = mutableMapOf<Int, Int>()

    override suspend fun bootstrap() {
        repository.getPartnerRewards()
            .filter { it.projectId != null }
            .forEach {
                // A later reward with the same project id overwrites the earlier one.
                projectTaskStorage[requireNotNull(it.projectId)] = it.id
            }
    }

    override suspend fun completeProject(projectId: Int, successCallback: (PartnerReward) -> Unit) {
        // An unknown or already completed project returns here without a call or callback.
        val taskId = projectTaskStorage[projectId] ?: return
        val reward = repository.getPartnerReward(taskId) ?: return
        val email = sessionService.session?.email

        RequestRetryer.default().tryRequest {
            repository.awardReceive(
                reward,
                email.orEmpty()
            )
            // Runs only after awardReceive returns without throwing, so a second completion of
            // this project stops at the lookup above.
            projectTaskStorage.remove(projectId)
            successCallback(reward)
        }
    }
}
