/*
 * Callback for a completed track purchase; by default it does nothing.
 */
package com.ctc.media.sdk.feature.purcahse

interface PurchasedResultDelegate {

    fun trackWasPurchased(trackId: Int) {
        // do nothing
    }
}
