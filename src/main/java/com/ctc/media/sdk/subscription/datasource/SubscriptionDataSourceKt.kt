/*
 * Builds the private subscription-check call as a GET to a fixed path, encoding the Unit request
 * with UnitSerializer and decoding the reply as NetworkModelDto of SubscriptionActivenessDto.
 */
@file:JvmName("SubscriptionDataSourceKt")

package com.ctc.media.sdk.subscription.datasource

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.subscription.models.SubscriptionActivenessDto
import io.ktor.http.HttpMethod

/**
 * getOrThrow makes a failed run throw rather than return a failure.
 */
internal suspend fun StoriesNetwork.getSubscriptionActiveness()
  : StoriesResponse<NetworkModelDto<SubscriptionActivenessDto>>
  = StoriesOperation(
        this,
        HttpMethod.Get,
        "/api/private/v1/active-subscription-check",
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(SubscriptionActivenessDto.serializer()) }
    ).run().getOrThrow()
