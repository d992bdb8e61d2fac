/*
 * Formats a count of seconds as a zero-padded timer: mm:ss below one hour, hh:mm:ss from one hour
 * up.
 */
package com.ctc.media.stories_android.core.ext

fun Long.toTimerString(): String {
    // For 3725 seconds, hours are 1, minutes 2 and seconds 5, giving 01:02:05; 125 seconds gives
    // 02:05.
    val hoursValue = this / 3600
    val minutesValue = (this / 60) % 60
    val secondsValue = this % 60

    val hours = if (hoursValue < 10) {
        "0$hoursValue"
    } else {
        "$hoursValue"
    }

    val minutes = if (minutesValue < 10) {
        "0$minutesValue"
    } else {
        "$minutesValue"
    }

    val seconds = if (secondsValue < 10) {
        "0$secondsValue"
    } else {
        "$secondsValue"
    }

    val minutesWithSeconds = "$minutes:$seconds"
    val hoursWithMinutesWithSeconds = "$hours:$minutes:$seconds"

    return if (hoursValue > 0) {
        hoursWithMinutesWithSeconds
    } else {
        minutesWithSeconds
    }
}
