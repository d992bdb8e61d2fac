package com.ctc.media.stories_android.features.recommendations

class ItemContentTypeProvider(
    private val items: List<*>,
) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? =
        items[index]?.let { null }
}
