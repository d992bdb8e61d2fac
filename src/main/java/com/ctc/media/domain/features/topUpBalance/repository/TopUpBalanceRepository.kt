/*
 * Suspend data source for loading top-up tariffs and starting a purchase; a null purchase result
 * means no payment page was given, which the purchase use case turns into a failure.
 */
package com.ctc.media.domain.features.topUpBalance.repository

import com.ctc.media.domain.features.topUpBalance.models.PurchaseProductWebData
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData

interface TopUpBalanceRepository {

    suspend fun getTariffs(): List<TopUpBalanceData>

    suspend fun initPurchase(
        amount: Int,
        currencyCodeIso4217: String,
        paymentMethodId: Int,
        productId: Int,
        productTitle: String,
        productType: String,
        receiptEmail: String
    ): PurchaseProductWebData?
}
