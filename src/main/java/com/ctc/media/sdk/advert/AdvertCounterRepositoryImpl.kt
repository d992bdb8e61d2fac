/*
 * Exposes the watched-advert count by unwrapping the data source's counter response down to its
 * integer field.
 */
package com.ctc.media.sdk.advert

internal class AdvertCounterRepositoryImpl(
    private val advertService: AdvertDataSource
) : AdvertCounterRepository {

    override suspend fun getWatchedAdvertCounter(): Int {
        return advertService.getViewedAdvertCounter().data.advertViewedCounter
    }
}
