/*
 * Pairs a video url with a pager index.
 */
package com.ctc.media.stories_android.blocks.slider.views

data class VideoWithPagerIndex(
    val url: String,
    val pagerIndex: Int
)
