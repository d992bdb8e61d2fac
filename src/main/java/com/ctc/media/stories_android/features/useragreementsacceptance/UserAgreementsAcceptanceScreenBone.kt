/*
 * Pairs the acceptance fragment, created by seed, with a view model obtained from Kodein.
 */
package com.ctc.media.stories_android.features.useragreementsacceptance

import org.kodein.di.DI
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class UserAgreementsAcceptanceScreenBone(di: DI): Phalanx() {

    override val seed = { UserAgreementsAcceptanceScreen() }

    /**
     * Resolved lazily on first access, with this bone passed as the factory argument.
     */
    val viewModel: UserAgreementsAcceptanceScreenViewModel by di.instance(arg = this)
}
