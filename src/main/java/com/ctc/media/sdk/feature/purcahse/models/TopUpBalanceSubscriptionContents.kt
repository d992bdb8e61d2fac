/*
 * Holds an offer's subscription content, an id and a duration kept as text, plus an Empty default.
 */
package com.ctc.media.sdk.feature.purcahse.models

data class TopUpBalanceSubscriptionContents(
    val id: Int,
    val duration: String
) {
    companion object{
        val Empty = TopUpBalanceSubscriptionContents(
            0,
            ""
        )
    }
}
