/*
 * Pairs the auto-open episodes fragment, which seed builds, with the view model that the fragment
 * reads.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes.AutoOpenEpisodeViewModel

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import pro.sollarex.bones.Phalanx

class AutoOpenEpisodeScreenBone(override val di: DI) : Phalanx(), DIAware {

    override val seed: () -> AutoOpenEpisodeScreenFragment = { AutoOpenEpisodeScreenFragment() }
    /**
     * Kodein resolves this lazily on first access and passes this bone as the factory argument.
     */
    val vm: AutoOpenEpisodeViewModel by instance(arg = this)

}
