/*
 * Declares suspend get, set and clear of one Long refresh time.
 */
package com.ctc.media.domain.interfaces.dataStore

interface SliderLastRefreshDataStore {
    suspend fun getLastRefresh(): Long
    suspend fun setLastRefresh(time: Long)
    suspend fun clear()
}
