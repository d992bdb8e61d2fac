/*
 * Declares how to mark a watch and check whether one was marked.
 */
package com.ctc.media.sdk.projects.repositories

interface FirstPaidTrackWatchRepository {
    suspend fun markWatch()
    suspend fun isWatched(): Boolean
}
