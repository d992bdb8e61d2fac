/*
 * Handles taps on the copy control. Each accepted tap sends a CodeWasCopied event right away and
 * then launches a coroutine that writes the code to the clipboard. The last-tap time lives in the
 * caller's MutableLongState, so instances built on the same state share one debounce window.
 */
package com.ctc.media.stories_android.features.profile.composables

import android.os.SystemClock

import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.platform.Clipboard

import com.ctc.media.stories_android.features.profile.ProfileContract
import com.ctc.media.stories_android.features.profile.ProfileContract.Event
import com.ctc.media.stories_android.features.profile.ProfileContract.InviteFriendBlockState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reports and copies the invite code, ignoring clicks that come within [debounceTime] of the previous one.
 */
internal class DebouncedCopyClick(
    private val debounceTime: Long,
    private val lastTimeClicked: MutableLongState,
    private val onEvent: (Event) -> Unit,
    private val state: ProfileContract.ScreenState,
    private val scope: CoroutineScope,
    private val clipboard: Clipboard,
) : () -> Unit {
    override fun invoke() {
        // uptimeMillis is monotonic, so changes to the wall clock cannot distort the gap between
        // taps.
        val currentTime = SystemClock.uptimeMillis()

        // Example: with debounceTime 500 and the last tap at 1000, a tap at 1400 is ignored and a
        // tap at 1600 is accepted.
        if (currentTime - lastTimeClicked.longValue > debounceTime) {
            onEvent(Event.CodeWasCopied(state.inviteFriendBlockState.let {
                (it as InviteFriendBlockState.Shown).inviteCode
            }))
            scope.launch {
                copyInviteCode(
                    clipboard,
                    state,
                )
            }
        }

        // The time updates even for ignored taps, so taps that keep coming closer together than
        // debounceTime are all ignored.
        lastTimeClicked.longValue = currentTime
    }
}
