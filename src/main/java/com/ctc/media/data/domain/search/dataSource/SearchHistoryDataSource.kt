/*
 * Contract to read saved search tags, add a tag, or remove one.
 */
package com.ctc.media.data.domain.search.dataSource

interface SearchHistoryDataSource {
    suspend fun getSearchHistory(): List<String>

    suspend fun saveTagToHistory(searchTag: String)

    suspend fun removeTagFromSearchHistory(tag: String)
}
