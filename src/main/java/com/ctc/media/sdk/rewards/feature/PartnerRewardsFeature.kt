/*
 * Keeps one rewards screen's settings and renders that screen from a view model resolved through
 * DI. configure replaces the stored settings, the view model reads them through a provider lambda,
 * and Content publishes them to the composition before drawing either the built-in UI or a
 * caller-supplied one.
 */
package com.ctc.media.sdk.rewards.feature

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

import com.ctc.media.sdk.rewards.PartnerRewardViewModel
import com.ctc.media.sdk.rewards.PartnerRewardsContract
import com.ctc.media.sdk.rewards.ui.PartnerRewardsContent

import kotlinx.coroutines.flow.Flow

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class PartnerRewardsFeature(override val di: DI) : DIAware {

    private var config: PartnerRewardsFeatureSettings = PartnerRewardsFeatureSettings.DEFAULT

    /**
     * The view model gets this function rather than the settings themselves, so a read returns
     * whatever later configure calls have stored.
     */
    private val configProvider: () -> PartnerRewardsFeatureSettings = {
        config
    }

    private val viewModel: PartnerRewardViewModel by instance(arg = configProvider)

    /**
     * Each call starts again from DEFAULT, so nothing set by an earlier configure survives;
     * returning this lets the call chain into Content.
     */
    internal fun configure(block: PartnerRewardsFeatureSettings.() -> Unit): PartnerRewardsFeature {
        // The block runs against a copy of DEFAULT, and the resulting instance becomes the config.
        PartnerRewardsFeatureSettings.DEFAULT.copy().apply(block).let { feature ->
            config = feature
        }
        return this
    }

    @Composable
    internal fun Content(content: (@Composable (PartnerRewardsContract.ScreenState, (PartnerRewardsContract.Event) -> Unit, Flow<PartnerRewardsContract.Effect>) -> Unit)? = null) {
        CompositionLocalProvider(
            value = LocalPartnerRewardsSettings provides config
        ) {
            // Without a custom content the built-in rewards UI is shown
            if (content == null) {
                PartnerRewardsContent(
                    Modifier.fillMaxWidth(),
                    viewModel.viewState.value,
                    viewModel::setEvent
                )
            } else {
                // Only custom content receives the effect flow.
                content(viewModel.viewState.value, viewModel::setEvent, viewModel.effect)
            }
        }
    }

}
