/*
 * Builds and runs the GET request for one feed page. Query parameters come from the page token,
 * the page size and an optional position. The request uses a Unit encoder, and the response is
 * decoded as a NetworkModelDto wrapping a list of FeedDto.
 */
@file:JvmName("FeedDataSourceKt")

package com.ctc.media.sdk.feed.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.feed.models.dto.FeedDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer

/** Requests a page of the feed, starting after [lastViewedSlotPosition] when it is given */
internal suspend fun StoriesNetwork.loadFeed(lastViewedSlotPosition: Int?, nextPageToken: String?, pageSize: Int): StoriesResponse<NetworkModelDto<List<FeedDto>>> {
    val params = buildMap<String, String?> {
        // The key is always added and holds null when no token exists, for example on the first
        // page.
        this["page_token"] = nextPageToken
        this["page_size"] = pageSize.toString()

        // Only a known position adds a filter: position 4 sends position__gt=4, asking for slots
        // after it.
        if(lastViewedSlotPosition != null) {
            this["position__gt"] = lastViewedSlotPosition.toString()
        }
    }

    // getOrThrow turns a failed run into an exception rather than a returned error.
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v2/feed",
        queryParameters = params,
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(FeedDto.serializer())) })
        .run()
        .getOrThrow()
}
