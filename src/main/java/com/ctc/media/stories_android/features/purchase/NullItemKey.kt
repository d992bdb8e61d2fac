/*
 * Returns a null key for every index, but still reads the item first, so an out-of-range index
 * throws.
 */
package com.ctc.media.stories_android.features.purchase

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData

class NullItemKey(private val items: List<TopUpBalanceData>) : (Int) -> Any? {
    override fun invoke(index: Int) = run { items[index]; null }
}
