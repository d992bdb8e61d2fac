/*
 * Formats the absolute gap between this time and now as one rounded-down unit, so past and future
 * times read the same.
 */
package com.ctc.media.stories_android.core.ext

import kotlin.math.abs

import org.joda.time.DateTime
import org.joda.time.Duration

fun DateTime.toRelativeTime(): String {
    val endTime = DateTime.now()
    val duration = Duration(this, endTime)
    val diffTime = abs(duration.standardSeconds)
    val minutes = 60L
    val hours = 3600L
    val days = 86400L
    // Months count as 30 days and years as 365, so 40 days gives 1 month and 400 days gives 1
    // year.
    val months = days * 30L
    val years = days * 365L

    return when {
        diffTime < minutes ->  "$diffTime СЕК."
        diffTime < hours -> "${diffTime / minutes} МИН."
        diffTime < days -> "${diffTime / hours} ЧАС."
        diffTime < months -> "${diffTime / days} ДН."
        diffTime < years -> "${diffTime / months} МЕС."
        else -> "${diffTime / years} Г."
    }
}
