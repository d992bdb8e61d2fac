/*
 * Wraps one top-up offer as an id, a type and its attributes. Empty nests
 * TopUpBalanceAttributes.Empty.
 */
package com.ctc.media.sdk.feature.purcahse.models

data class TopUpBalanceData(
    val id: Int,
    val attributes: TopUpBalanceAttributes,
    val type: String
) {
    companion object{
        val Empty = TopUpBalanceData(
            0,
            TopUpBalanceAttributes.Empty,
            ""
        )
    }
}
