/*
 * Top-level calls that build StoriesOperation requests against the products endpoint and the
 * user-subscription endpoint of the private API. Each call uses the given StoriesNetwork as origin
 * and pairs a request encoder with a response decoder. It then runs the operation and unwraps the
 * outcome with getOrThrow. The GET calls send no body, so their encoder is UnitSerializer. The
 * PATCH call sends a body and decodes no content.
 */
package com.ctc.media.sdk.feature.purcahse.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.feature.purcahse.models.dto.SubscribeProductsDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer

/**
 * Fetches the whole product list; the decoder expects the NetworkModelDto envelope wrapping a list
 * of products.
 */
suspend fun getSubscribeProduct(network: StoriesNetwork): StoriesResponse<NetworkModelDto<List<SubscribeProductsDto>>> = StoriesOperation<Unit, NetworkModelDto<List<SubscribeProductsDto>>>(
    origin = network,
    method = HttpMethod.Get,
    path = "/api/private/v1/products",
    requestEncoder = { UnitSerializer },
    responseDecoder = { NetworkModelDto.serializer(ListSerializer(SubscribeProductsDto.serializer())) }
).run().getOrThrow()

/**
 * Same endpoint and decoder as getSubscribeProduct, narrowed by the product_ids query parameter;
 * the id string is passed as given and the result is still a list.
 */
suspend fun getSubscribeProductById(network: StoriesNetwork, id: String): StoriesResponse<NetworkModelDto<List<SubscribeProductsDto>>> =
    StoriesOperation<Unit, NetworkModelDto<List<SubscribeProductsDto>>>(
        origin = network,
        method = HttpMethod.Get,
        path = "/api/private/v1/products",
        queryParameters = mapOf(SubscribeServiceImpl.PRODUCT_IDS to id),
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(SubscribeProductsDto.serializer())) }
    ).run().getOrThrow()

/**
 * The subscription id goes into the path, the body carries only the auto-renewal flag, and the
 * response is decoded as Unit.
 */
suspend fun sendSubscriptionChanges(network: StoriesNetwork, id: Int, autoRenewal: Boolean): StoriesResponse<Unit> = StoriesOperation<SubscriptionChangesRequest, Unit>(
    origin = network,
    method = HttpMethod.Patch,
    path = "/api/private/v1/users/subscriptions/${id}",
    resourceForSend = SubscriptionChangesRequest(autoRenewal),
    requestEncoder = { SubscriptionChangesRequest.serializer() },
    responseDecoder = { UnitSerializer }
).run().getOrThrow()
