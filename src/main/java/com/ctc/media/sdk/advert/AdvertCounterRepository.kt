/*
 * Contract for reading, as a suspending call, how many adverts have been watched.
 */
package com.ctc.media.sdk.advert

interface AdvertCounterRepository {
    suspend fun getWatchedAdvertCounter(): Int
}
