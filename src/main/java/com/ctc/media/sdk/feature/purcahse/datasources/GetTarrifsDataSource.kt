/*
 * Defines the GET request for the products list as a StoriesOperation on the receiving network,
 * decoding the reply into a list whose entries may be null.
 */
package com.ctc.media.sdk.feature.purcahse.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.feature.purcahse.models.dto.TopUpBalanceDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse

import io.ktor.http.HttpMethod

import kotlinx.serialization.serializer

internal suspend fun StoriesNetwork.getTariffs(): StoriesResponse<NetworkModelDto<List<TopUpBalanceDto?>>> {
    // UnitSerializer is given as the encoder because this GET sends no body.
    val operation = StoriesOperation(
        this,
        HttpMethod.Get,
        "/api/private/v1/products",
        requestEncoder = { UnitSerializer },
        responseDecoder = { serializer<NetworkModelDto<List<TopUpBalanceDto?>>>() },
    )
    // getOrThrow turns a failed run into a thrown exception, so callers only get successful
    // responses.
    return operation.run().getOrThrow()
}
