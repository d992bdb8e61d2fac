/*
 * Declares suspend fetch and save of a single non-null String value.
 */
package com.ctc.media.domain.interfaces.dataStore

interface UserUIDDataStore {
     suspend fun fetch() : String
     suspend fun save(value : String)
}
