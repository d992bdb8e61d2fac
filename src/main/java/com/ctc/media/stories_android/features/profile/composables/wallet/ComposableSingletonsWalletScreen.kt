package com.ctc.media.stories_android.features.profile.composables.wallet

import androidx.compose.runtime.Composable

// Composable lambdas that show the wallet screen with a default state and an event handler that does nothing
internal object ComposableSingletonsWalletScreenKt {

    /**
     * Each call builds a fresh default ScreenState, so the screen shows amount "0", no incomes and
     * no loading or error.
     */
    internal val lambda1: @Composable () -> Unit = {
        WalletScreen(WalletContract.ScreenState(), {})
    }

    internal val lambda2: @Composable () -> Unit = {
        WalletScreen(WalletContract.ScreenState(), {})
    }
}
