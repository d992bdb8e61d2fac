/*
 * Declares how top-up tariffs are loaded and how a purchase is started. Both methods return plain
 * values rather than Result.
 */
package com.ctc.media.sdk.feature.purcahse.repositories

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseProductWebData

interface TopUpBalanceRepository {

    suspend fun getTariffs(): List<TopUpBalanceData>

    suspend fun initPurchase(
        amount: Int,
        currencyCodeIso4217: String?,
        paymentMethodId: Int,
        productId: Int,
        productTitle: String?,
        productType: String?,
        receiptEmail: String?,
    ): PurchaseProductWebData
}
