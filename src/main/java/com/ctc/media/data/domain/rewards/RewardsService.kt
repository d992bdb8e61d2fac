/*
 * Declares the three suspend reward calls, each returning its payload inside a NetworkModelDto
 * envelope, which RewardsRepositoryImpl unwraps.
 */
package com.ctc.media.data.domain.rewards

import com.ctc.media.data.domain.rewards.models.RewardsSettingsDto
import com.ctc.media.data.domain.rewards.models.RewardsUserCounterDto
import com.ctc.media.sdk.models.NetworkModelDto

interface RewardsService {
    suspend fun getRewardSettings(): NetworkModelDto<List<RewardsSettingsDto>>

    suspend fun getUserCounter(day: String): NetworkModelDto<RewardsUserCounterDto>

    suspend fun sendEventReceived(day: String): NetworkModelDto<Unit>
}
