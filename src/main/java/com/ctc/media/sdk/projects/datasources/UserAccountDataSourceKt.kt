/*
 * These extension functions on StoriesNetwork make the account calls: three paged GET reads and
 * one POST that records a track purchase. Each one builds a StoriesOperation from an HTTP method,
 * a path, query parameters or a body, and the serializers for the request and the response. It
 * then runs the operation and unwraps it with getOrThrow, so a failure reaches the caller as an
 * exception rather than as a returned value. Each read puts a page_token entry in its query map,
 * even when the token is null.
 */
@file:JvmName("UserAccountDataSourceKt")

package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.PurchasedTrackDto
import com.ctc.media.sdk.projects.models.dto.UserAccountDto
import com.ctc.media.sdk.projects.models.dto.UserAccountIncomesDto

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The account data is decoded as one UserAccountDto inside the NetworkModelDto wrapper, unlike the
 * list-valued reads below.
 */
internal suspend fun StoriesNetwork.getUserAccounts(
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<UserAccountDto>> {
    // No resourceForSend is passed here, and UnitSerializer stands as the request encoder.
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/accounts",
        queryParameters = mapOf("page_token" to nextPageToken),
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(UserAccountDto.serializer()) }
    ).run().getOrThrow()
}

internal suspend fun StoriesNetwork.getUserAccountIncomes(
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<UserAccountIncomesDto>>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/accounts/incomes",
        queryParameters = mapOf("page_token" to nextPageToken),
        requestEncoder = { UnitSerializer },
        responseDecoder = {
            NetworkModelDto.serializer(ListSerializer(UserAccountIncomesDto.serializer()))
        }
    ).run().getOrThrow()
}

/**
 * Purchased tracks are read from a v2 path, while the purchase POST below goes to v1.
 */
internal suspend fun StoriesNetwork.getUserPurchasedTrack(
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<PurchasedTrackDto>>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v2/accounts/track-purchases",
        queryParameters = mapOf("page_token" to nextPageToken),
        requestEncoder = { UnitSerializer },
        responseDecoder = {
            NetworkModelDto.serializer(ListSerializer(PurchasedTrackDto.serializer()))
        }
    ).run().getOrThrow()
}

/**
 * The response decodes to Unit, so the caller learns only whether the call succeeded or threw.
 */
internal suspend fun StoriesNetwork.purchaseTrack(
    body: PurchaseTrackRequest
): StoriesResponse<Unit> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/private/v1/accounts/track-purchases",
        resourceForSend = body,
        requestEncoder = { PurchaseTrackRequest.serializer() },
        responseDecoder = {
            Unit.serializer()
        }
    ).run().getOrThrow()
}
