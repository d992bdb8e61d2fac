/*
 * Holds the attributes of one top-up offer and turns its integer price into a display string.
 * Empty builds a default instance from the Empty values of the nested models.
 */
package com.ctc.media.sdk.feature.purcahse.models

import java.text.NumberFormat
import java.util.Currency

data class TopUpBalanceAttributes(
    val bundleContents: List<TopUpBalanceBundleContent>,
    val currency: TopUpBalanceCurrency,
    val description: String,
    val externalId: String,
    val price: Int,
    val sequenceNumber: Int,
    val subscriptionContents: TopUpBalanceSubscriptionContents,
    val type: String
) {
    /**
     * Each read builds a new formatter. The device's default locale sets symbol placement and
     * grouping, and the offer's currency code picks the currency.
     */
    val priceWithCurrency: String
        get() {
            return try {
                val localCurrency = Currency.getInstance(currency.codeIso4217)
                val localFormat = NumberFormat.getCurrencyInstance()
                // With no fraction digits, the price shows in whole units only. For example, price
                // 250 with code USD in a US locale gives $250.
                localFormat.maximumFractionDigits = 0
                localFormat.currency = localCurrency
                localFormat.format(price)
            } catch (ex: Throwable) {
                // Unknown or empty currency code: fall back to roubles
                val localCurrency = Currency.getInstance("RUB")
                val localFormat = NumberFormat.getCurrencyInstance()
                localFormat.maximumFractionDigits = 0
                localFormat.currency = localCurrency
                    localFormat.format(price)
            }

        }

    companion object {
        val Empty = TopUpBalanceAttributes(
            emptyList(),
            TopUpBalanceCurrency.Empty,
            "",
            "",
            0,
            0,
            TopUpBalanceSubscriptionContents.Empty,
            ""
        )
    }
}
