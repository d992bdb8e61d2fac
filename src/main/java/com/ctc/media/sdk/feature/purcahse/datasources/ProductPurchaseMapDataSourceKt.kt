/*
 * Builds the POST request that starts a product purchase: the request object becomes the body and
 * the reply is decoded into the envelope around PurchaseProductWebResponse. The JvmName annotation
 * fixes the JVM class name that holds this top-level function.
 */
@file:JvmName("ProductPurchaseMapDataSourceKt")

package com.ctc.media.sdk.feature.purcahse.datasources

import com.ctc.media.sdk.feature.purcahse.models.dto.PurchaseProductWebResponse
import com.ctc.media.sdk.feature.purcahse.models.dto.req.PurchaseProductWebRequest
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse

import io.ktor.http.HttpMethod

import kotlinx.serialization.serializer

internal suspend fun StoriesNetwork.initPurchase(
    request: PurchaseProductWebRequest,
): StoriesResponse<NetworkModelDto<PurchaseProductWebResponse>> {
    // resourceForSend supplies the body, which is encoded with the request class's serializer.
    val operation = StoriesOperation(
        this,
        HttpMethod.Post,
        "/api/private/v1/product-purchase/map",
        resourceForSend = request,
        requestEncoder = { PurchaseProductWebRequest.serializer() },
        responseDecoder = { serializer<NetworkModelDto<PurchaseProductWebResponse>>() },
    )
    // getOrThrow rethrows any failure from run, so only a decoded response is returned.
    return operation.run().getOrThrow()
}
