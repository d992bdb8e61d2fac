/*
 * Starts a web purchase by passing the given payment and product details unchanged to the
 * repository, and turns any exception it throws into a failed Result instead of letting it
 * propagate.
 */
package com.ctc.media.sdk.feature.purcahse.usecases

import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseProductWebData
import com.ctc.media.sdk.feature.purcahse.repositories.TopUpBalanceRepository

class PurchaseProductWebUseCase(
    private val repository: TopUpBalanceRepository
) {

    suspend operator fun invoke(
        amount: Int,
        currencyCodeIso4217: String?,
        paymentMethodId: Int,
        productId: Int,
        productTitle: String?,
        productType: String?,
        receiptEmail: String?
    ): Result<PurchaseProductWebData> {
        // Holds no state, so each call is independent and callers must check the returned Result.
        return runCatching {
            repository.initPurchase(
                amount = amount,
                currencyCodeIso4217 = currencyCodeIso4217,
                paymentMethodId = paymentMethodId,
                productId = productId,
                productTitle = productTitle,
                productType = productType,
                receiptEmail = receiptEmail,
            )
        }
    }
}
