/*
 * Relays lifecycle events from post to collectors of events through one shared flow.
 */
package com.ctc.media.sdk.feed.feature

import com.ctc.media.sdk.utils.LifecycleEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class DefaultLifecycleListener : LifecycleListener {

    /**
     * With no replay or buffer, emit waits for every current subscriber, and an event posted while
     * no subscriber is present is lost.
     */
    private val _events = MutableSharedFlow<LifecycleEvent>()
    override val events: SharedFlow<LifecycleEvent> = _events.asSharedFlow()

    override suspend fun post(event: LifecycleEvent) {
        _events.emit(event)
    }
}
