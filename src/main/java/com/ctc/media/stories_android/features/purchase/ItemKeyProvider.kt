/*
 * Turns a key function that takes an index and an item into one that takes only the index, by
 * looking up the item at that index in the list.
 */
package com.ctc.media.stories_android.features.purchase

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData

class ItemKeyProvider(
    private val key: (index: Int, item: TopUpBalanceData) -> Any,
    private val items: List<TopUpBalanceData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
