/*
 * One page of feed entries together with its paging metadata.
 */
package com.ctc.media.sdk.feed.models.domain

data class ProjectWithTrack(val data: List<Feed>, val meta: Meta)
