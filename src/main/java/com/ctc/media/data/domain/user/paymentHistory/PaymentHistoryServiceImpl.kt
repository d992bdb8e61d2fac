/*
 * Requests one page of transactions from the private transactions endpoint, always filtered to
 * confirmed status, and deserializes the reply into a network model wrapping a list of DTOs.
 */
package com.ctc.media.data.domain.user.paymentHistory

import kotlinx.serialization.serializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer

internal class PaymentHistoryServiceImpl(
    private val apiClient: SDKApiClient,
) : PaymentHistoryService {

    companion object {
        const val TRANSACTIONS_QUERY_KEY = "status"
        const val TRANSACTIONS_QUERY_VALUE = "confirmed"
    }

    override suspend fun getPaymentHistoryTransactions(
        nextPageToken: String?,
    ): NetworkModelDto<List<PaymentHistoryDto>> {
        val parameters = buildMap {
            put(TRANSACTIONS_QUERY_KEY, TRANSACTIONS_QUERY_VALUE)
            // Without a token only the status filter is sent, e.g. {status=confirmed}; with token
            // abc the map also holds page_token=abc.
            if (nextPageToken != null) {
                put("page_token", nextPageToken)
            }
        }

        // The response serializer is inferred from the declared return type.
        return apiClient.executeOperation<Unit, _>(HttpMethod.Get,
            path = "/api/private/v1/transactions",
            queryParameters = parameters,
            responseSerializer = serializer())
    }
}
