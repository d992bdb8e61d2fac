package com.ctc.media.sdk.viewinghistory

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Seeds both start and end states with the current constraints on the first pass,
 * afterwards pushes each new constraint set to the channel.
 */
class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
):
    () -> Unit {
    override fun invoke() {
        // Clones the container so later layout passes cannot mutate the snapshot.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Until both states hold a set, start and end share the same first snapshot, so nothing
        // animates on the first pass.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot take the set now, that update is
            // dropped.
            channel.trySend(rawConstraintSet)
        }
    }
}
