/*
 * Contract for posting lifecycle events from a suspending call and observing them as a shared
 * flow.
 */
package com.ctc.media.sdk.feed.feature

import com.ctc.media.sdk.utils.LifecycleEvent
import kotlinx.coroutines.flow.SharedFlow

interface LifecycleListener {

    suspend fun post(event: LifecycleEvent)

    val events: SharedFlow<LifecycleEvent>

}
