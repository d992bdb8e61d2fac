/*
 * Builds a no-argument callback that, when invoked, sends the GoBack event to the given event
 * handler.
 */
package com.ctc.media.stories_android.features.purchase

import com.ctc.media.sdk.feature.purcahse.PurchaseScreenContract

class GoBackOnClick(
    private val onEvent: (PurchaseScreenContract.Event) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(PurchaseScreenContract.Event.GoBack)
    }
}
