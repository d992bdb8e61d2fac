/*
 * Fetches subscription activeness over the network by calling the StoriesNetwork extension and
 * returning the value of the response it yields.
 */
package com.ctc.media.sdk.subscription.datasource

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.subscription.models.SubscriptionActivenessDto

class NetworkSubscriptionDataSource(val network: StoriesNetwork) : SubscriptionDataSource {

    override suspend fun getSubscriptionActiveness(): NetworkModelDto<SubscriptionActivenessDto> {
        return network.getSubscriptionActiveness().value
    }
}
