/*
 * Declares how a friend-invite reward is claimed: an invite code goes in and the wrapped reward
 * result comes back.
 */
package com.ctc.media.data.domain.reward.friendinvite.datasource

import com.ctc.media.data.domain.reward.friendinvite.models.InviteFriendRewardResponse
import com.ctc.media.data.domain.reward.friendinvite.models.SendInviteCodeReq
import com.ctc.media.sdk.models.NetworkModelDto

interface InviteFriendRewardDataSource {

    suspend fun receiveReward(req: SendInviteCodeReq): NetworkModelDto<InviteFriendRewardResponse>

}
