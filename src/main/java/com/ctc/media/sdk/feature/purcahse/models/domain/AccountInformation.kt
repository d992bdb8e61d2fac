/*
 * Holds a serializable wallet amount together with its currency code, and is built from
 * WalletDetails through the companion factory.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

import com.ctc.media.sdk.account.models.domain.WalletDetails
import kotlinx.serialization.Serializable

@Serializable
public data class AccountInformation(
    val amount: Int,
    val currencyCode: String
) {

    public companion object {
        /**
         * Copies the amount as is, so the result's currencyCode is never null.
         */
        public fun fromWalletDetails(details: WalletDetails): AccountInformation {
            return AccountInformation(
                amount = details.amount,
                // Wallets without a currency code are treated as "coin"
                currencyCode = details.virtualCurrency.code ?: "coin"
            )
        }
    }

}
