/*
 * Fetches an advert token through the network client and returns the value field of its response.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertToken
import com.ctc.media.sdk.network.StoriesNetwork

class AdvertTokenDataSource(private val networkClient: StoriesNetwork) {

    suspend fun getAdvertToken(): AdvertToken {
        return networkClient.getAdvertToken().value
    }
}
