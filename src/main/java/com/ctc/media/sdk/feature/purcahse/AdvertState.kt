/*
 * Counts viewed against available adverts, with an optional rate.
 */
package com.ctc.media.sdk.feature.purcahse

data class AdvertState(
    val viewedCount: Int = 0,
    val availableCount: Int = 0,
    val advertRate: Int? = null
) {
    /**
     * Set once at construction, e.g. 5 available and 2 viewed give 3.
     */
    val advertLeft = availableCount - viewedCount
}
