/*
 * Builds one StoriesOperation per request on a StoriesNetwork and runs it, unwrapping the result
 * with getOrThrow. Three GETs on the partner-tasks endpoint differ only in their query filter and
 * decode a NetworkModelDto holding a PartnerRewardDto list. Two POSTs send a RewardReceiveRequest
 * and decode a Unit response.
 */
@file:JvmName("PartnerRewardsDataSourceKt")

package com.ctc.media.sdk.rewards.datasource

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.rewards.models.dto.PartnerRewardDto
import com.ctc.media.sdk.rewards.models.req.RewardReceiveRequest

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer

/**
 * No queryParameters are passed, so this request carries no filter, and UnitSerializer serves as
 * the encoder because the GET sends no body.
 */
internal suspend fun StoriesNetwork.getPartnerRewards(
): StoriesResponse<NetworkModelDto<List<PartnerRewardDto>>> {
    return StoriesOperation(
        origin = this@getPartnerRewards,
        method = HttpMethod.Get,
        path = "/api/private/v1/partner-tasks",
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(PartnerRewardDto.serializer())) }
    ).run().getOrThrow()
}

internal suspend fun StoriesNetwork.getPartnerReward(taskId: Int): StoriesResponse<NetworkModelDto<List<PartnerRewardDto>>> {
    return StoriesOperation(
        origin = this@getPartnerReward,
        method = HttpMethod.Get,
        path = "/api/private/v1/partner-tasks",
        queryParameters = mapOf("task_id" to taskId),
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(PartnerRewardDto.serializer())) }
    ).run().getOrThrow()
}

/**
 * The code filter goes out as task_code, while the id overload above uses task_id on the same
 * path.
 */
internal suspend fun StoriesNetwork.getPartnerReward(taskCode: String): StoriesResponse<NetworkModelDto<List<PartnerRewardDto>>> {
    return StoriesOperation(
        origin = this@getPartnerReward,
        method = HttpMethod.Get,
        path = "/api/private/v1/partner-tasks",
        queryParameters = mapOf("task_code" to taskCode),
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(PartnerRewardDto.serializer())) }
    ).run().getOrThrow()
}

/**
 * The task id is placed into the URL path, so taskId 42 posts to
 * /api/private/v1/partners/tasks/42/callback with email and sign in the body.
 */
internal suspend fun StoriesNetwork.receiveReward(
    taskId: Int,
    email: String,
    sign: String
): StoriesResponse<Unit> {
    return StoriesOperation(
        origin = this@receiveReward,
        method = HttpMethod.Post,
        path = "/api/private/v1/partners/tasks/$taskId/callback",
        resourceForSend = RewardReceiveRequest(email = email, sign = sign),
        requestEncoder = { RewardReceiveRequest.serializer() },
        responseDecoder = { UnitSerializer }
    ).run().getOrThrow()
}

/**
 * The caller supplies the full path, which is used as given, so this can reach any callback route
 * with the same email and sign body.
 */
internal suspend fun StoriesNetwork.receiveRewardByPath(
    path: String,
    email: String,
    sign: String
): StoriesResponse<Unit> {
    return StoriesOperation(
        origin = this@receiveRewardByPath,
        method = HttpMethod.Post,
        path = path,
        resourceForSend = RewardReceiveRequest(email = email, sign = sign),
        requestEncoder = { RewardReceiveRequest.serializer() },
        responseDecoder = { UnitSerializer }
    ).run().getOrThrow()
}
