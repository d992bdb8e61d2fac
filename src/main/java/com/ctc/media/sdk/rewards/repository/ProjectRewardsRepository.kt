/*
 * Contract for completing a project, reporting the resulting reward through a callback, and
 * bootstrapping.
 */
package com.ctc.media.sdk.rewards.repository

import com.ctc.media.sdk.rewards.models.domain.PartnerReward

interface ProjectRewardsRepository {
  suspend fun completeProject(projectId: Int, successCallback: (PartnerReward) -> Unit)
  suspend fun bootstrap()
}
