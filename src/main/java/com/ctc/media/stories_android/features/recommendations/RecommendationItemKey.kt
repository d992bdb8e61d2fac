/*
 * Builds each lazy-list key by passing the index and its item to key.
 */
package com.ctc.media.stories_android.features.recommendations

class RecommendationItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
