/*
 * Requests an advert start token with a POST whose request is encoded by UnitSerializer, and
 * decodes the response as an AdvertToken.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertToken
import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse

import io.ktor.http.HttpMethod

internal suspend fun StoriesNetwork.getAdvertToken(): StoriesResponse<AdvertToken> {
    // Unlike the advert calls in AdvertDataSourceKt, this uses the v2 path and decodes the token
    // directly rather than inside a NetworkModelDto envelope.
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/private/v2/advertisements/start-token",
        requestEncoder = { UnitSerializer },
        responseDecoder = { AdvertToken.serializer() },
    ).run().getOrThrow()
}
