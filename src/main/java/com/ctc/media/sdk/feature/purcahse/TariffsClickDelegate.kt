/*
 * Receives tariff clicks from the purchase screen; the default implementation ignores them.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData

interface TariffsClickDelegate {

    fun onTariffClick(
        tariff: TopUpBalanceData,
        title: String,
    ) {
        // do nothing
    }
}
