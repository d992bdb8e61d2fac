/*
 * Starts a web purchase by passing every argument unchanged to the repository and wrapping the
 * outcome in a Result whose success value is never null.
 */
package com.ctc.media.domain.features.topUpBalance.usecase

import com.ctc.media.domain.features.topUpBalance.models.PurchaseProductWebData
import com.ctc.media.domain.features.topUpBalance.repository.TopUpBalanceRepository

class PurchaseProductWebUseCase(
    private val repository: TopUpBalanceRepository
) {

    suspend operator fun invoke(
        amount: Int,
        currencyCodeIso4217: String,
        paymentMethodId: Int,
        productId: Int,
        productTitle: String,
        productType: String,
        receiptEmail: String
    ): Result<PurchaseProductWebData> = runCatching {
        // A null from the repository becomes an IllegalStateException, so callers see one failure
        // path for both thrown errors and a missing payment page.
        repository.initPurchase(
            amount = amount,
            currencyCodeIso4217 = currencyCodeIso4217,
            paymentMethodId = paymentMethodId,
            productId = productId,
            productTitle = productTitle,
            productType = productType,
            receiptEmail = receiptEmail
        ) ?: error("The back end gave no payment page")
    }
}
