/*
 * Builds four fixed composable lambdas and stores each once as a field of an object, so the same
 * instance is reused instead of being recreated. Every lambda takes no parameters, uses hard-coded
 * inputs and passes no-op callbacks. The first renders a whole PurchaseScreenContent from a sample
 * State, and the other three render single components.
 */
package com.ctc.media.stories_android.features.purchase

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.ctc.media.sdk.feature.purcahse.AdvertState
import com.ctc.media.sdk.feature.purcahse.PurchaseScreenContract
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceAttributes
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceBundleContent
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceCurrency
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceSubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceVirtualCurrency

/**
 * composableLambdaInstance returns a ComposableLambda, so each field casts it back to its declared
 * composable function type, and this suppression silences the warnings those casts raise.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$PurchaseScreenContentKt` {
	internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
		1935636576,
		false,
		@Composable {
			// Sample state with eight identical bundles
			PurchaseScreenContent(
				Modifier.fillMaxSize(),
				PurchaseScreenContract.State(
					balance = 1000,
					items = List(8) {
						TopUpBalanceData(
							1,
							TopUpBalanceAttributes(
								listOf(TopUpBalanceBundleContent(250, 1, TopUpBalanceVirtualCurrency("bundle", 1, "\u043c\u043e\u043d\u0435\u0442\u0430"))),
								TopUpBalanceCurrency(1, "RUB", "\u0440\u0443\u0431\u043b\u044c"),
								"consequat",
								"123",
								250,
								1807,
								TopUpBalanceSubscriptionContents(1, "vero"),
								"dolore",
							),
							"omittantur",
						)
					},
				),
				{},
			)
		},
	) as @Composable () -> Unit
	internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
		-1496088856,
		false,
		@Composable {
			// The true argument fills the isActive slot, so the component always shows as active,
			// and the bare Modifier adds no sizing.
			AutoOpenComponent(Modifier, true, {})
		},
	) as @Composable () -> Unit
	internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(
		398048893,
		false,
		@Composable {
			PurchaseButton(true, {}, Modifier.fillMaxWidth())
		},
	) as @Composable () -> Unit
	internal val lambda_4: @Composable () -> Unit = composableLambdaInstance(
		2015701419,
		false,
		@Composable {
			// Only maxCount is set to 10, so AdvertState's other properties keep their defaults.
			AdvertInformationComponent(AdvertState(maxCount = 10), {}, Modifier.fillMaxWidth())
		},
	) as @Composable () -> Unit
}
