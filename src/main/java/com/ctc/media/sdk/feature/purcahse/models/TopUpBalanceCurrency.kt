/*
 * Describes an offer's real currency. Its ISO 4217 code drives price formatting in
 * TopUpBalanceAttributes.
 */
package com.ctc.media.sdk.feature.purcahse.models

data class TopUpBalanceCurrency(
    val id: Int,
    val codeIso4217: String,
    val title: String
) {
    companion object{
        val Empty = TopUpBalanceCurrency(
            0,
            "",
            ""
        )
    }
}
