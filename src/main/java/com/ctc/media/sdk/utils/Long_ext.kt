/*
 * Formats a count of seconds as a zero-padded clock string, leaving out the hours field when it is
 * zero.
 */
package com.ctc.media.sdk.utils

fun Long.toTimerString(): String {
    val hours = (this / 3600)
    val minutes = (this / 60) % 60
    val seconds = this % 60
    val hours_str = if (hours < 10) {
        "0$hours"
    } else {
        hours.toString()
    }

    val minutes_str = if (minutes < 10) {
        "0$minutes"
    } else {
        minutes.toString()
    }

    val seconds_str = if (seconds < 10) {
        "0$seconds"
    } else {
        seconds.toString()
    }
    val minutes_seconds = "$minutes_str:$seconds_str"
    val full_string = "$hours_str:$minutes_str:$seconds_str"
    // Example: 3725 gives 01:02:05 and 125 gives 02:05; hours never wrap, so 360000 prints
    // 100:00:00.
    return if (hours > 0) {
        full_string
    } else {
        minutes_seconds
    }
}
