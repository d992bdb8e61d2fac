/*
 * Returns null as the content type for every index; an out-of-range index still throws.
 */
package com.ctc.media.stories_android.features.recommendations

class RecommendationItemContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return when (items[index]) {
            else -> null
        }
    }
}
