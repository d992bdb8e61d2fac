package com.ctc.media.sdk.feed.datasources

import com.ctc.media.sdk.feed.models.dto.FeedDto
import com.ctc.media.sdk.models.NetworkModelDto

/**
 * Source of [FeedDto] pages
 */
internal interface FeedDataSource {

    /**
     * Fetches a page of [FeedDto]
     */
    suspend fun loadFeed(lastViewedSlotPosition: Int?, nextPageToken: String?, pageSize: Int = 1): NetworkModelDto<List<FeedDto>>
}
