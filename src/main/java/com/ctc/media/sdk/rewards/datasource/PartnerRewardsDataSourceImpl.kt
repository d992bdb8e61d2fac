/*
 * Implements the partner rewards data source by handing each call to the matching StoriesNetwork
 * extension and returning that response's value, with no caching or mapping in between.
 */
package com.ctc.media.sdk.rewards.datasource

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.rewards.models.dto.PartnerRewardDto

internal class PartnerRewardsDataSourceImpl(
    private val network: StoriesNetwork
) : PartnerRewardsDataSource {

    override suspend fun getPartnerRewards(): NetworkModelDto<List<PartnerRewardDto>> {
        return network.getPartnerRewards().value
    }

    /**
     * The id and code overloads reach the same endpoint and differ only in the query filter, so a
     * single-task lookup still yields a list.
     */
    override suspend fun getPartnerReward(taskId: Int): NetworkModelDto<List<PartnerRewardDto>> {
        return network.getPartnerReward(taskId = taskId).value
    }

    override suspend fun getPartnerReward(taskCode: String): NetworkModelDto<List<PartnerRewardDto>> {
        return network.getPartnerReward(taskCode = taskCode).value
    }

    override suspend fun awardReceiveByTasId(taskId: Int, email: String, sign: String) {
        return network.receiveReward(taskId, email, sign).value
    }

    override suspend fun awardReceiveByPath(path: String, email: String, sign: String) {
        return network.receiveRewardByPath(path, email, sign).value
    }
}
