/*
 * Adapts RewardsService calls into domain results. Each method runs its service call inside
 * runCatching and then folds the outcome. A success wraps the mapped value in
 * CoroutineResult.Success. Any other throwable becomes CoroutineResult.Failure, except
 * CancellationException, which is rethrown so that coroutine cancellation still reaches the
 * caller. No state is shared, and the calls need no set order.
 */
package com.ctc.media.data.domain.rewards

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.rewards.RewardsRepository
import com.ctc.media.domain.features.rewards.models.RewardAttributes
import com.ctc.media.domain.features.rewards.models.RewardsSettings
import com.ctc.media.domain.features.rewards.models.RewardsUserCounter

import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

internal class RewardsRepositoryImpl(
    private val rewardsService: RewardsService
) : RewardsRepository {

    /**
     * Each settings DTO maps one to one, keeping its id and copying dayNumber, amount and
     * virtualCurrencyCode into RewardAttributes. An empty data list yields Success with an empty
     * list.
     */
    override suspend fun getRewardSettings(): CoroutineResult<List<RewardsSettings>> {
        // runCatching also catches CancellationException, which is why each onFailure branch
        // checks for it and rethrows before building a Failure.
        return runCatching {
            rewardsService.getRewardSettings()
                .data
                .map { dto ->
                    RewardsSettings(
                        id = dto.id,
                        attributes = dto.attributes.let {
                            RewardAttributes(
                                dayNumber = it.dayNumber,
                                amount = it.amount,
                                virtualCurrencyCode = it.virtualCurrencyCode
                            )
                        }
                    )
                }
        }
            .fold(
                onSuccess = { CoroutineResult.Success(it) },
                onFailure = {
                    if (it is CancellationException) throw it
                    CoroutineResult.Failure(it)
                }
            )
    }

    /**
     * The day string is passed to the service unchanged and is not parsed here. Of the response
     * data, only counter and lastRewardReceived reach the domain model.
     */
    override suspend fun getUserCounter(day: String): CoroutineResult<RewardsUserCounter> {
        return runCatching {
            rewardsService.getUserCounter(day)
                .data
                .let {
                    RewardsUserCounter(
                        counter = it.counter,
                        lastRewardReceived = it.lastRewardReceived
                    )
                }
        }
            .fold(
                onSuccess = { CoroutineResult.Success(it) },
                onFailure = {
                    if (it is CancellationException) throw it
                    CoroutineResult.Failure(it)
                }
            )
    }

    /**
     * The service's response envelope is discarded. Success only means the call did not throw, and
     * the result is always Unit.
     */
    override suspend fun sendEventReceived(day: String): CoroutineResult<Unit> {
        return runCatching {
            rewardsService.sendEventReceived(day)
        }
            .fold(
                onSuccess = { CoroutineResult.Success(Unit) },
                onFailure = {
                    if (it is CancellationException) throw it
                    CoroutineResult.Failure(it)
                }
            )
    }

    private fun parseDateWithStartOfDay(date: String): ZonedDateTime {
        require(date.isNotEmpty())
        val zonedDate = ZonedDateTime.parse(date)
        return zonedDate.toLocalDate().atStartOfDay(zonedDate.zone)
    }
}
