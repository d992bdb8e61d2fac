/*
 * Fetches the product list with a GET to a fixed private path through the injected SDK client,
 * decoding a wrapped list.
 */
package com.ctc.media.data.domain.topUpBalance.datasource

import com.ctc.media.data.domain.topUpBalance.TopUpBalanceResponse
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

class GetTariffsDataSource(
    private val apiClient: SDKApiClient,
) {
    suspend fun getTariffs(): NetworkModelDto<List<TopUpBalanceResponse?>> {
        val url = "/api/private/v1/products"
        // Unit fills the request type because no body is passed, and the underscore infers the
        // response type from responseSerializer.
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Get,
            path = url,
            queryParameters = null,
            headers = null,
            responseSerializer = NetworkModelDto.serializer(
                ListSerializer(TopUpBalanceResponse.serializer().nullable)
            )
        )
    }
}
