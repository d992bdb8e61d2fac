/*
 * Three event callbacks with empty default bodies, so implementers override only those they need.
 */
package com.ctc.media.sdk.projects.feature

interface RemindEventListener {
    fun onTrackFullViewed(){}
    fun onAddToLikes(){}
    fun onAddToFavorites(){}
}
