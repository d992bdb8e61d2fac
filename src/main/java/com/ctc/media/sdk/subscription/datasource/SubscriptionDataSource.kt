/*
 * Abstracts where subscription activeness comes from, and implementations return it wrapped in
 * NetworkModelDto.
 */
package com.ctc.media.sdk.subscription.datasource

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.subscription.models.SubscriptionActivenessDto

interface SubscriptionDataSource {
    suspend fun getSubscriptionActiveness(): NetworkModelDto<SubscriptionActivenessDto>
}
