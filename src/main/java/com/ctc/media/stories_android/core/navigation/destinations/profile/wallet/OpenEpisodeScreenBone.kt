/*
 * Pairs the open episodes fragment, which seed builds, with the open episodes view model, in the
 * same way as the auto-open bone.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes.OpenEpisodesViewModel

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import pro.sollarex.bones.Phalanx

class OpenEpisodeScreenBone(override val di: DI) : Phalanx(), DIAware {

    override val seed: () -> OpenEpisodeScreenFragment = { OpenEpisodeScreenFragment() }
    /**
     * Kodein resolves the view model lazily on first access and passes this bone as its factory
     * argument.
     */
    val vm: OpenEpisodesViewModel by instance(arg = this)

}
