/*
 * Wallet navigation node that builds its fragment through seed, gets its view model from Kodein
 * with itself and the wallet as arguments, and sends Init whenever its state becomes Primacy.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import com.ctc.media.stories_android.features.profile.Wallet
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletContract
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletViewModel
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletViewModelParams
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.BoneStateValue
import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.Primacy

class WalletScreenBone(override val di: DI, val wallet: Wallet) : Phalanx(), DIAware {

    override val seed: Seed = {
        WalletScreenFragment()
    }

    /**
     * Kodein's instance delegate resolves lazily, so the view model is created on first access.
     */
    val vm: WalletViewModel by instance(arg = WalletViewModelParams(screenBone = this, wallet))

    override fun onStateChange(state: BoneStateValue) {

        // Init is sent on every change into Primacy, before the base handling runs.
        if (state is Primacy) vm.setEvent(WalletContract.Event.Init)

        super.onStateChange(state)
    }
}
