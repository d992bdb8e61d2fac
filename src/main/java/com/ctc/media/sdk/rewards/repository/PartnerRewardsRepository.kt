/*
 * Contract for loading partner rewards as a list, by id or by code, and for claiming one with an
 * email. It also exposes two shared flows: one of single nullable rewards and one of reward lists.
 */
package com.ctc.media.sdk.rewards.repository

import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import kotlinx.coroutines.flow.SharedFlow

public interface PartnerRewardsRepository {
    public suspend fun awardReceive(task: PartnerReward, email: String)
    public suspend fun getPartnerRewards(): List<PartnerReward>
    public suspend fun getPartnerReward(taskId: Int): PartnerReward?
    public suspend fun getPartnerReward(taskCode: String): PartnerReward?

    public val rewardingFlow: SharedFlow<PartnerReward?>

    public val rewardsFlow: SharedFlow<List<PartnerReward>>
}
