/*
 * Pages the feed forward only, keyed by page tokens and starting from an optional slot position.
 * When no next token comes back, the start of the feed is appended so paging wraps around. A
 * failed load drops the position and retries once.
 */
package com.ctc.media.sdk.feed.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.sdk.feed.datasources.FeedDataSource
import com.ctc.media.sdk.feed.models.dto.FeedDto

internal class FeedPagingSource(
	private val dataSource: FeedDataSource,
	private var lastViewSlotPosition: Int?
) : PagingSource<String, FeedDto>() {

	override val keyReuseSupported: Boolean
		get() = true

	override suspend fun load(params: LoadParams<String>): LoadResult<String, FeedDto> {
		return try {
			// The position stays in use for every page until a wrap or a failure resets it to
			// null.
			var remoteKeys = dataSource.loadFeed(lastViewSlotPosition, params.key)

			// No further pages: append the feed loaded from the start
			if (remoteKeys.meta?.nextPageToken.isNullOrBlank()) {
				lastViewSlotPosition = INITIAL_POSITION
				val nextPage = dataSource.loadFeed(null, null)
				// Keeps this page's items first and takes the start page's meta, so its token
				// becomes the next key.
				remoteKeys = nextPage.copy(data = remoteKeys.data + nextPage.data)
			}

			LoadResult.Page(
				data = remoteKeys.data,
				prevKey = null,
				nextKey = remoteKeys.meta?.nextPageToken
			)
		} catch (e: Throwable) {
			// Retries only while a position is set; once it is null, the error is returned, which
			// ends the recursion.
			if (lastViewSlotPosition != INITIAL_POSITION) {
				lastViewSlotPosition = INITIAL_POSITION
				load(params)
			} else {
				LoadResult.Error(e)
			}
		}
	}

	override fun getRefreshKey(state: PagingState<String, FeedDto>): String? = null

	companion object {
		/**
		 * Typed Nothing? so its only value is null, which means loading from the start of the
		 * feed.
		 */
		private val INITIAL_POSITION: Nothing? = null
	}
}
