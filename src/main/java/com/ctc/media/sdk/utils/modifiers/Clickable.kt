/*
 * Wraps click handlers so that repeated taps within a time window are ignored, either as a plain
 * lambda or as Modifier extensions built on clickable. It also adds helpers for clicks without a
 * ripple and for a disabled click. Each debounced variant keeps the last tap time in remembered
 * state and compares it with SystemClock.uptimeMillis. It records every tap, including dropped
 * ones.
 */
package com.ctc.media.sdk.utils.modifiers

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Drops clicks that come within debounceTime ms of the previous click
@Composable
fun debounced(onClick: () -> Unit, debounceTime: Long = 1_000): () -> Unit {
    val lastTimeClicked = remember { mutableLongStateOf(0L) }

    return {
        val currentTime = SystemClock.uptimeMillis()

        // The comparison is strict: with debounceTime 1000, taps at 5000 and 6000 are exactly 1000
        // apart, so the second one is dropped.
        if (currentTime - lastTimeClicked.longValue > debounceTime) {
            onClick()
        }

        // This is updated even when the click was dropped, so steady tapping keeps extending the
        // window: of taps at 5000, 5600 and 6400, only the first fires.
        lastTimeClicked.longValue = currentTime
    }
}

fun Modifier.debouncedClickable(debounceTime: Long = 1_000, onClick: () -> Unit): Modifier =
    composed {
        // composed gives each modified element its own remembered timestamp.
        val lastTimeClicked = remember { mutableLongStateOf(0L) }

        val processClick =
            {
                val currentTime = SystemClock.uptimeMillis()
                if (currentTime - lastTimeClicked.longValue > debounceTime) {
                    onClick()
                }
                lastTimeClicked.longValue = currentTime
            }

        clickable(onClick = { processClick() })
    }

fun Modifier.debouncedClickableNoRipple(debounceTime: Long = 1_000, onClick: () -> Unit): Modifier =
    composed {
        val lastTimeClicked = remember { mutableLongStateOf(0L) }

        val processClick =
            {
                val currentTime = SystemClock.uptimeMillis()
                if (currentTime - lastTimeClicked.longValue > debounceTime) {
                    onClick()
                }
                lastTimeClicked.longValue = currentTime
            }

        // With the indication set to null, a remembered interaction source is passed explicitly.
        clickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = { processClick() },
        )
    }

fun Modifier.noRippleClickable(onClick: () -> Unit = {}): Modifier =
    composed {
        clickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = { onClick() },
        )
    }

fun Modifier.noClickable(): Modifier = clickable(enabled = false, onClick = {})
