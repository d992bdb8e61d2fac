/*
 * Produces the key for each index by calling key with that index and its item.
 */
package com.ctc.media.stories_android.features.recommendations

class ItemKeyProvider(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
