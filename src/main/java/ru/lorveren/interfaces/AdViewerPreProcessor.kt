/*
 * It suspends while loading, and the star projection leaves the provider's content type unknown to
 * callers.
 */
package ru.lorveren.interfaces

/** Fetches an ad document and picks the provider that can show it. */
interface AdViewerPreProcessor {
    suspend fun preprocess(fromUrl: String): AdContentProvider<*>
}
