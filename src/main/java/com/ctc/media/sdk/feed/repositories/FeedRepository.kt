/*
 * Declares the feed source: a paged stream of feed items that can resume after a slot position.
 */
package com.ctc.media.sdk.feed.repositories

import androidx.paging.PagingData
import com.ctc.media.sdk.feed.models.domain.Feed
import kotlinx.coroutines.flow.Flow

/**
 * The endless feed, continuing after the given slot position when there is one.
 */
internal interface FeedRepository {
    fun getFeedItems(lastViewedSlotPosition: Int?): Flow<PagingData<Feed>>
}
