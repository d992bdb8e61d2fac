/*
 * Keeps search history as one JSON string array under the preferences key SearchHistory, read and
 * written through DataStorePreference. Each method reads and decodes the whole array, and the two
 * write methods change it and store the full array back.
 */
package com.ctc.media.data.domain.search.dataSource.impl

import androidx.datastore.preferences.core.stringPreferencesKey

import com.ctc.media.data.domain.search.dataSource.SearchHistoryDataSource
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class SearchHistoryDataSourceImpl(private val appSettings: DataStorePreference) : SearchHistoryDataSource {

    private val searchHistoryKey = "SearchHistory"

    override suspend fun getSearchHistory(): List<String> {
        return appSettings.getString(stringPreferencesKey(searchHistoryKey))?.let { serializedList ->
            val list: List<String> = Json.decodeFromString(
                ListSerializer(String.serializer())
                , serializedList
            )
            // toSet keeps first-occurrence order, so a stored ["a","b","a"] reads back as
            // ["a","b"].
            return@let list.toSet().toList()
        } ?: emptyList()
    }

    override suspend fun saveTagToHistory(searchTag: String) {
        // A stored JSON null decodes to null here and falls back to an empty list.
        val currentList: List<String> = appSettings.getString(stringPreferencesKey(searchHistoryKey))?.let { serializedList ->
            return@let Json.decodeFromString(
                ListSerializer(String.serializer()).nullable
                , serializedList
            )
        } ?: emptyList()

        // Only the last three searches are kept
        val newList = currentList.plus(listOf(searchTag)).takeLast(3)
        // Trimming happens before duplicates are removed, so repeating a tag can shrink history:
        // ["a","b"] plus "b" becomes ["a","b","b"], then ["a","b"]. The Set is encoded as a JSON
        // array, which matches the list format the readers expect.
        val newListJson = Json.encodeToString(newList.toSet())
        appSettings.putString(newListJson, stringPreferencesKey(searchHistoryKey))
    }

    override suspend fun removeTagFromSearchHistory(tag: String) {
        val currentList: List<String> = appSettings.getString(stringPreferencesKey(searchHistoryKey))?.let { serializedList ->
            return@let Json.decodeFromString(
                ListSerializer(String.serializer()).nullable
                , serializedList
            )
        } ?: emptyList()

        // minus drops every occurrence of the tag, and removing a tag that is absent writes the
        // same list back.
        val newList = currentList.minus(listOf(tag).toSet())
        val newListJson = Json.encodeToString(newList)
        appSettings.putString(newListJson, stringPreferencesKey(searchHistoryKey))
    }
}
