/*
 * Claims a friend-invite reward over the network. It serializes the invite code request and posts
 * it through the shared API client. It then decodes the reply as the reward wrapped in the common
 * network model.
 */
package com.ctc.media.data.domain.reward.friendinvite.datasource

import com.ctc.media.data.domain.reward.friendinvite.models.InviteFriendRewardResponse
import com.ctc.media.data.domain.reward.friendinvite.models.SendInviteCodeReq
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient

import io.ktor.http.HttpMethod

class InviteFriendRewardDataSourceImpl(
    private val apiClient: SDKApiClient
): InviteFriendRewardDataSource {

    override suspend fun receiveReward(req: SendInviteCodeReq): NetworkModelDto<InviteFriendRewardResponse> {
       // The response serializer nests the reward serializer inside NetworkModelDto so the decoded
       // value matches the declared return type.
       return  apiClient.executeOperation(
            method = HttpMethod.Post,
            path = "/api/private/v1/friend-invite-reward/event-received",
            resourceForSend = req,
            requestSerializer = if (req != null) SendInviteCodeReq.serializer() else null,
            responseSerializer = NetworkModelDto.serializer(InviteFriendRewardResponse.serializer())
        )
    }


}
