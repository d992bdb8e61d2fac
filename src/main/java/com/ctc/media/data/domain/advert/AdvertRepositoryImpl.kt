/*
 * Adapts the advertisement SDK to the domain repository: each config request prepares a new SDK
 * advert session and passes on only its advert URL, while the watched event never reaches the SDK.
 */
package com.ctc.media.data.domain.advert

import com.ctc.media.domain.features.advert.model.AdvertConfig
import com.ctc.media.domain.features.advert.model.WatchedEvent
import com.ctc.media.domain.interfaces.AdvertisementRepository
import com.ctc.media.sdk.advert.AdvertisementRepository as AdvertisementSdkRepository

class AdvertRepositoryImpl(
    private val sdkRepository: AdvertisementSdkRepository
) : AdvertisementRepository {

    override suspend fun getAdvertisementConfig(): AdvertConfig {
        val session = sdkRepository.prepareAdvertSession()
        return AdvertConfig(
            advertUrl = session.displayConfig.advertUrl
        )
    }

    override suspend fun sendAdvertWatchedEvent(): WatchedEvent {
        // Fixed result; no request is sent
        return WatchedEvent(amount = 4)
    }
}
