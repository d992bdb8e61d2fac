/*
 * Declares suspend calls that fetch partner reward tasks (all, by numeric id or by string code)
 * and submit a reward receipt, with an email and a sign, by task id or by path.
 */
package com.ctc.media.sdk.rewards.datasource

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.rewards.models.dto.PartnerRewardDto

interface PartnerRewardsDataSource {

    suspend fun getPartnerRewards(): NetworkModelDto<List<PartnerRewardDto>>

    suspend fun getPartnerReward(taskId: Int): NetworkModelDto<List<PartnerRewardDto>>

    suspend fun getPartnerReward(taskCode: String): NetworkModelDto<List<PartnerRewardDto>>

    suspend fun awardReceiveByTasId(taskId: Int, email: String, sign: String)

    suspend fun awardReceiveByPath(path: String, email: String, sign: String)
}
