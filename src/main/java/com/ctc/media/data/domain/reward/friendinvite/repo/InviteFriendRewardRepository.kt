/*
 * Sends an invite code through the data source and returns the reward from the response, with its
 * amount and currency code, as CoroutineResult.Success. Any throwable is caught and becomes
 * CoroutineResult.Failure holding an InviteFriendRewardError. The error is chosen by the HTTP code
 * of an ApiError found as the exception's cause.
 */
package com.ctc.media.data.domain.reward.friendinvite.repo

import com.ctc.media.data.domain.reward.friendinvite.datasource.InviteFriendRewardDataSource
import com.ctc.media.data.domain.reward.friendinvite.models.SendInviteCodeReq
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.user.invitefriends.InviteFriendRewardError
import com.ctc.media.domain.features.user.invitefriends.InviteFriendsRepository
import com.ctc.media.domain.features.user.invitefriends.model.Reward
import com.ctc.media.sdk.network.ApiError

class InviteFriendRewardRepository (private val inviteFriendRewardDataSource: InviteFriendRewardDataSource) : InviteFriendsRepository {

    override suspend fun requestInviteFriendReward(code: String): CoroutineResult<Reward> {
        return try {
            val req = SendInviteCodeReq(code)
            val res = inviteFriendRewardDataSource.receiveReward(req)
            CoroutineResult.Success(
                Reward(
                    amount = res.data.amount,
                    currency = res.data.currencyCode
                )
            )
        } catch (ex: Throwable) {
            // The code is read from ex.cause, not from ex itself. A null cause, or a cause that is
            // not an ApiError, gives ServerError. For example, an ApiError cause with code 404
            // gives InviteCodeIncorrectError, and code 500 gives ServerError.
            val exc = when ((ex.cause as? ApiError)?.code) {
                403 -> InviteFriendRewardError.InviteForbiddenError
                404 -> InviteFriendRewardError.InviteCodeIncorrectError
                else -> InviteFriendRewardError.ServerError
            }
            CoroutineResult.Failure(exc)
        }
    }
}
