package com.ctc.media.stories_android.features.top_up_balance

import androidx.compose.runtime.Composable

/**
 * Composable lambdas that render TopUpBalanceScreenContent with the sample state and a no-op event handler.
 */
@Suppress("ktlint:standard:property-naming")
object `ComposableSingletons$TopUpBalanceScreenContentKt` {
	/**
	 * All three lambdas render the same content with state and ignore every event.
	 */
	internal val `lambda-1`: @Composable () -> Unit = {
		TopUpBalanceScreenContent(state) { }
	}

	internal val `lambda-2`: @Composable () -> Unit = {
		TopUpBalanceScreenContent(state) { }
	}

	internal val `lambda-3`: @Composable () -> Unit = {
		TopUpBalanceScreenContent(state) { }
	}
}
