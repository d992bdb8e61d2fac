/*
 * Pairs tariff settings with content settings; each defaults on its own, so either can be replaced
 * alone.
 */
package com.ctc.media.sdk.feature.purcahse.customization

data class PurchaseCustomization(
    val tariffCustomization: TariffsCustomization = TariffsCustomization(),
    val contentCustomization: PurchaseContentCustomization = PurchaseContentCustomization()
)
