/*
 * Holds one feed entry: a nullable id, its details and an optional streaming session id.
 */
package com.ctc.media.sdk.feed.models.domain

data class Feed(val id: Int?, val attributes: UserFeedDetails, val streamingSessionId:String? = null)
