/*
 * Names a virtual currency by code, id and title. Empty gives zero and blank fields as defaults.
 */
package com.ctc.media.sdk.feature.purcahse.models

data class TopUpBalanceVirtualCurrency(
    val code: String,
    val id: Int,
    val title: String
) {
    companion object{
        val Empty = TopUpBalanceVirtualCurrency(
            "",
            0,
            ""
        )
    }
}
