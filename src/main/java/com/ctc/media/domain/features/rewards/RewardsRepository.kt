/*
 * Defines suspending reward data operations whose outcomes all come wrapped in CoroutineResult;
 * the per-user counter and received-event calls both take a day string.
 */
package com.ctc.media.domain.features.rewards

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.rewards.models.RewardsSettings
import com.ctc.media.domain.features.rewards.models.RewardsUserCounter

interface RewardsRepository {
    suspend fun getRewardSettings(): CoroutineResult<List<RewardsSettings>>

    suspend fun getUserCounter(day: String): CoroutineResult<RewardsUserCounter>

    suspend fun sendEventReceived(day: String): CoroutineResult<Unit>
}
