/*
 * Builds the paged feed from the data source and maps each loaded item to the domain Feed with
 * FeedMapper.
 */
package com.ctc.media.sdk.feed.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.ctc.media.sdk.feed.FeedMapper
import com.ctc.media.sdk.feed.datasources.FeedDataSource
import com.ctc.media.sdk.feed.models.domain.Feed
import com.ctc.media.sdk.feed.paging.FeedPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Pages the feed one slot per request, as the data source asks for by default.
 */
internal class FeedRepositoryImpl(
    private val mapper: FeedMapper,
    private val dataSource: FeedDataSource,
) : FeedRepository {

    /**
     * The factory builds a new FeedPagingSource on every call, as Paging needs a fresh source
     * after each invalidation. Every new source starts from the same lastViewedSlotPosition.
     */
    override fun getFeedItems(lastViewedSlotPosition: Int?): Flow<PagingData<Feed>> =
        Pager(
            config = PagingConfig(pageSize = 1),
            pagingSourceFactory = { FeedPagingSource(dataSource, lastViewedSlotPosition) }
        ).flow.map { page -> page.map(mapper::map) }
}
