/*
 * Guide callbacks with empty default bodies, so implementers override only the ones they need.
 */
package com.ctc.media.sdk.feed.feature

interface GuideActionDelegate {

    fun markWatchFullVideoHintWasShown() {}

    fun feedWasSwiped() {}

    fun contentDisAppeared() {}

    fun contentDidAppeared() {}

}
