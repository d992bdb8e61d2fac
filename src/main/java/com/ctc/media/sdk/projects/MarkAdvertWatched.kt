package com.ctc.media.sdk.projects

import com.ctc.media.sdk.advert.models.AdvertSession

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caller suspends on continuation until the advert is recorded; it is resumed exactly once,
 * after marking finishes.
 */
internal suspend fun ProjectViewModel.markAdvertWatched(
    continuation: Continuation<Unit>,
    session: AdvertSession
) {
    withContext(Dispatchers.IO) {
        advertInteractor.markWatchedAdvert(session)
    }
    // Resume the waiting caller once the advert has been marked as watched
    continuation.resume(Unit)
}
