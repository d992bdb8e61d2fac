/*
 * Connects the purchase feature's settings, view model and Compose UI. A PurchaseFeature keeps one
 * mutable PurchaseFeatureSetting, which configure changes in place, and it resolves its view model
 * lazily from the DI container. The two composable members provide those settings through
 * LocalPurchaseSettings. They then render either a caller's slot, given the view model's state,
 * event sink and effect flow, or the default TariffsBlock or PurchaseContent UI. The top-level
 * functions copy a caller's settings into the SDK's purchase feature before rendering.
 */
package com.ctc.media.sdk.feature.purcahse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.ctc.media.sdk.feature.purcahse.ui.PurchaseContent
import com.ctc.media.sdk.feature.purcahse.ui.TariffsBlock
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.ctc.media.sdk.StoriesSdk

public class PurchaseFeature(override val di: DI) : DIAware {

    /**
     * Only ever mutated, never reassigned, so the settings provider handed to the view model keeps
     * pointing at this same object.
     */
    private var config = PurchaseFeatureSetting()

    // The settings are handed over as a provider, so the view model reads the current config.
    private val vm: PurchaseViewModel by instance(arg = { config })

    /**
     * Applies the block to the existing config rather than a copy, and returns this so a call can
     * chain straight into TariffsContent or PurchaseContent.
     */
    internal fun configure(block: PurchaseFeatureSetting.() -> Unit) : PurchaseFeature {
        block.invoke(config)
        return this
    }

    @Composable
    internal fun TariffsContent(
            content: @Composable ((state: PurchaseScreenContract.State, event: (PurchaseScreenContract.Event) -> Unit, effectFlow: Flow<PurchaseScreenContract.Effect>) -> Unit)? = null
    ) {
        CompositionLocalProvider(LocalPurchaseSettings provides config) {
            // The `?:` fallback runs only when content is null, because invoking a non-null
            // content yields Unit. Remembering the event callback per vm hands the UI the same
            // function reference on each recomposition.
            content?.invoke(vm.viewState.value, remember(vm) { vm::setEvent }, vm.effect)
                ?: TariffsBlock(vm.viewState.value, remember(vm) { vm::setEvent })
        }
    }

    @Composable
    internal fun PurchaseContent(
        content: @Composable ((state: PurchaseScreenContract.State, event: (PurchaseScreenContract.Event) -> Unit, effectFlow: Flow<PurchaseScreenContract.Effect>) -> Unit)? = null
    ) {
        CompositionLocalProvider(LocalPurchaseSettings provides config) {
            content?.invoke(vm.viewState.value, remember(vm) { vm::setEvent }, vm.effect)
                ?: PurchaseContent(vm.viewState.value, remember(vm) { vm::setEvent })
        }
    }
}

/**
 * Readers with no provider above them get a fresh default PurchaseFeatureSetting.
 */
val LocalPurchaseSettings: ProvidableCompositionLocal<PurchaseFeatureSetting> =
    compositionLocalOf { PurchaseFeatureSetting() }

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
    // Copies the caller's settings field by field into the SDK's purchase feature, then renders
    // its tariffs UI.
    sdk.features.purchase {
        navigationDelegate = config.navigationDelegate
        tariffClickDelegate = config.tariffClickDelegate
        customization = config.customization
        purchaseResultDelegate = config.purchaseResultDelegate
        analyticListener = config.analyticListener
        details = config.details
        customization = config.customization
    }.TariffsContent(content)
}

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
    // Same field-by-field copy as TariffsBlock, but renders the full purchase screen instead.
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
