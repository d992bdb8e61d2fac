/*
 * Holds WalletViewModel's inputs: the bone it navigates from and the wallet whose amount Init
 * shows.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet

import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.WalletScreenBone
import com.ctc.media.stories_android.features.profile.Wallet

class WalletViewModelParams(
    val screenBone: WalletScreenBone,
    val initialWallet: Wallet
)
