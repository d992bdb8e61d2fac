/*
 * Loads partner rewards from the data source, maps each DTO to a PartnerReward, and publishes the
 * results through two shared flows. Loading the full list emits it on rewardsFlow. Claiming a
 * reward signs and sends the claim, reloads the list, then emits the task on rewardingFlow and
 * notifies RewardReceivePublisher. Lookups by id or code return only the first match, or null, and
 * emit nothing.
 */
package com.ctc.media.sdk.rewards.repository

import com.ctc.media.sdk.rewards.RewardReceivePublisher
import com.ctc.media.sdk.rewards.datasource.PartnerRewardsDataSource
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.sdk.rewards.models.dto.PartnerRewardDto
import com.ctc.media.sdk.utils.crypto.md5
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PartnerRewardsRepositoryImpl(val dataSource: PartnerRewardsDataSource) :
  PartnerRewardsRepository {

  /**
   * A replay of 1 lets a collector that subscribes late receive the most recent list at once.
   */
  private val _rewardsFlow = MutableSharedFlow<List<PartnerReward>>(replay = 1)
  override val rewardsFlow: SharedFlow<List<PartnerReward>> = _rewardsFlow.asSharedFlow()
  /**
   * This flow has no replay, so a claimed task emitted while nobody is collecting is not kept for
   * later collectors.
   */
  private val _rewardingFlow = MutableSharedFlow<PartnerReward>()
  override val rewardingFlow: SharedFlow<PartnerReward> = _rewardingFlow

  /**
   * Each successful call pushes the new list to rewardsFlow, including the reload done after a
   * claim.
   */
  override suspend fun getPartnerRewards(): List<PartnerReward> =
    dataSource.getPartnerRewards().data.map(::mapDtoToDomain).also { _rewardsFlow.emit(it) }

  override suspend fun getPartnerReward(taskId: Int): PartnerReward? =
    dataSource.getPartnerReward(taskId).data.firstOrNull()?.let(::mapDtoToDomain)

  override suspend fun getPartnerReward(taskCode: String): PartnerReward? =
    dataSource.getPartnerReward(taskCode).data.firstOrNull()?.let(::mapDtoToDomain)

  // Signs the request with md5(secret + email); refreshes the reward list on success
  private suspend fun awardReceiveByTaskId(taskId: Int, email: String, secret: String) {
    val hash = md5("$secret$email")
    dataSource.awardReceiveByTasId(taskId, email, hash)
    getPartnerRewards()
  }

  /**
   * The emissions in onSuccess run only if both the claim and the reload succeed; getOrThrow then
   * rethrows any failure to the caller.
   */
  override suspend fun awardReceive(task: PartnerReward, email: String) {
    runCatching { awardReceiveByTaskId(task.id, email, task.secret) }.onSuccess {
      _rewardingFlow.emit(task)
      RewardReceivePublisher.rewardWasReceived(task)
    }.getOrThrow()
  }

  /**
   * Flattens the nested attributes and taskConfig fields into one flat domain object.
   */
  private fun mapDtoToDomain(dto: PartnerRewardDto) =
    PartnerReward(
      id = dto.id,
      code = dto.attributes.code,
      title = dto.attributes.title,
      position = dto.attributes.orderPosition,
      rewardAmount = dto.attributes.taskConfig.amount,
      link = dto.attributes.taskConfig.link,
      secret = dto.attributes.taskConfig.secret,
      projectId = dto.attributes.taskConfig.projectId,
      isActive = dto.attributes.isActive
    )
}
