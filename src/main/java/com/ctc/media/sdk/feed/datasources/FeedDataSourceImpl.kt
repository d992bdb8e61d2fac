/*
 * Fulfils FeedDataSource by passing each page request to the StoriesNetwork loadFeed extension and
 * unwrapping its response.
 */
package com.ctc.media.sdk.feed.datasources

import com.ctc.media.sdk.feed.models.dto.FeedDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork

/**
 * Implementation for [FeedDataSource]
 */
internal class FeedDataSourceImpl(private val networkClient: StoriesNetwork) : FeedDataSource {

    /**
     * Failed requests already throw inside the extension through getOrThrow, so only a successful
     * body is unwrapped here.
     */
    override suspend fun loadFeed(lastViewedSlotPosition: Int?, nextPageToken: String?, pageSize: Int): NetworkModelDto<List<FeedDto>> {
        return networkClient.loadFeed(lastViewedSlotPosition, nextPageToken, pageSize).value
    }
}
