/*
 * Builds the all-episodes screen from a DI container. configure applies a settings block to the
 * shared config, then fires the trigger so the view model is resolved with that config as its
 * argument. Content exposes the same config to the composition and renders either the default
 * screen or a caller's composable fed with state, event sink and effects.
 */
package com.ctc.media.sdk.feature.allepisodes.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.ctc.media.sdk.feature.allepisodes.EpisodesScreenContract
import com.ctc.media.sdk.feature.allepisodes.EpisodesScreenViewModel
import com.ctc.media.sdk.feature.allepisodes.ui.EpisodesScreenContent

import kotlinx.coroutines.flow.Flow

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.instance
import org.kodein.di.on

class EpisodesFeature(
    override val di: DI,
) : DIAware {

    /**
     * Every member has an empty default body, so implementers override only the callbacks they
     * need.
     */
    public interface AllEpisodesClickDelegate {

        public fun onEpisodeClick(trackId: Int) {}

        public fun goBack() {}
    }

    public interface OverlayHintDelegate {

        public fun clearContentAppearFlag() {}

        public fun setContentAppearFlag() {}

        public fun markEpisodeHintAsShown() {}

        public fun markBlockedEpisodeHintAsShown() {}

        public fun setHasBlockedEpisodeFlag() {}

        /**
         * Defaults return the bare Modifier, which attaches no hint anchor.
         */
        public fun getEpisodeHintAnchorModifier(): Modifier = Modifier

        public fun getBlockedEpisodeHintAnchorModifier(): Modifier = Modifier
    }

    private var config: EpisodesFeatureSettings = EpisodesFeatureSettings.DEFAULT

    // Injection is deferred until the trigger fires in configure()
    private val trigger = DITrigger()
    private val injectDI = di.on(trigger = trigger)

    val vm: EpisodesScreenViewModel by injectDI.instance(arg = { config })

    internal fun configure(block: EpisodesFeatureSettings.() -> Unit): EpisodesFeature {
        // The block mutates config in place and must run before trigger(), since the trigger
        // releases the deferred injection whose argument lambda reads config.
        block(config)
        trigger.trigger()
        return this
    }

    @Composable
    internal fun Content(
        content: @Composable ((EpisodesScreenContract.State, (EpisodesScreenContract.Event) -> Unit, Flow<EpisodesScreenContract.Effect>) -> Unit)? = null,
    ) {
        CompositionLocalProvider(LocalEpisodesSettings provides config) {
            if (content == null) {
                EpisodesScreenContent(
                    state = vm.viewState.value,
                    onViewEvent = remember(vm) { vm::setEvent },
                )
            } else {
                // remember(vm) keeps one setEvent reference across recompositions while the view
                // model stays the same.
                content(vm.viewState.value, remember(vm) { vm::setEvent }, vm.effect)
            }
        }
    }
}
