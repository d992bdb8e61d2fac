/*
 * Declares suspend load, save and clearing of a stored list of integer ids.
 */
package com.ctc.media.domain.interfaces.dataStore

interface SliderIdsDataStore {
    suspend fun getIds(): List<Int>
    suspend fun saveIds(ids: List<Int>)
    suspend fun clear()
}
