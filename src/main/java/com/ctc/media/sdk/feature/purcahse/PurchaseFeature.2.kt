package com.ctc.media.sdk.feature.purcahse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import com.ctc.media.sdk.StoriesSdk

import kotlinx.coroutines.flow.Flow

/**
 * Fallback when no setting is provided above in the composition: every delegate is a no-op and
 * details is null.
 */
val LocalPurchaseSettings: ProvidableCompositionLocal<PurchaseFeatureSetting> =
    compositionLocalOf { PurchaseFeatureSetting() }

/**
 * Copies every field of config into the purchase feature builder, then renders the tariffs
 * content; a null content leaves rendering to TariffsContent.
 */
@Composable
fun TariffsBlock(
    sdk: StoriesSdk,
    config: PurchaseFeatureSetting,
    content: (@Composable (
        PurchaseScreenContract.State,
        onEvent: (PurchaseScreenContract.Event) -> Unit,
        effect: Flow<PurchaseScreenContract.Effect>
    ) -> Unit)? = null,
) {
    sdk.features.purchase {
        navigationDelegate = config.navigationDelegate
        tariffClickDelegate = config.tariffClickDelegate
        customization = config.customization
        purchaseResultDelegate = config.purchaseResultDelegate
        analyticListener = config.analyticListener
        details = config.details
        // Customization is assigned twice with the same value, so removing either line alone
        // changes nothing.
        customization = config.customization
    }.TariffsContent(content)
}

/**
 * Same configuration as TariffsBlock, but renders the full purchase screen instead of the tariffs
 * block.
 */
@Composable
fun PurchaseScreen(
    sdk: StoriesSdk,
    config: PurchaseFeatureSetting,
    content: (@Composable (
        PurchaseScreenContract.State,
        onEvent: (PurchaseScreenContract.Event) -> Unit,
        effect: Flow<PurchaseScreenContract.Effect>
    ) -> Unit)? = null,
) {
    sdk.features.purchase {
        navigationDelegate = config.navigationDelegate
        tariffClickDelegate = config.tariffClickDelegate
        customization = config.customization
        purchaseResultDelegate = config.purchaseResultDelegate
        analyticListener = config.analyticListener
        details = config.details
        customization = config.customization
    }.PurchaseContent(content)
}
