/*
 * Thin wrapper that asks the network layer for the product list and returns only the decoded body.
 */
package com.ctc.media.sdk.feature.purcahse.datasources

import com.ctc.media.sdk.feature.purcahse.models.dto.TopUpBalanceDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork

internal class GetTariffsDataSource(
    private val network: StoriesNetwork,
) {
    /**
     * Failures are not caught here; they reach the caller as exceptions from getOrThrow.
     */
    suspend fun getTariffs(): NetworkModelDto<List<TopUpBalanceDto?>> {
        return network.getTariffs().value
    }
}
