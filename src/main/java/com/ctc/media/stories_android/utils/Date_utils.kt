/*
 * Defines date and date-time format patterns, plus an extension that turns an ISO-8601 period
 * string into a localized plural label for its largest nonzero unit.
 */
package com.ctc.media.stories_android.utils

import android.content.Context
import com.ctc.media.stories_android.R
import org.threeten.bp.Period

val datePattern = "MMM dd.yyyy"

val datePattern2 = "dd MMM, HH:mm"

val dateTimePattern = "MMM dd.yyyy, HH:mm"

val datePattern3 = "dd MMM yyyy, HH:mm"

val dateTimePattern2 = "dd.MM, HH:mm"


/**
 * Only the first nonzero unit among years, months and days is shown, so P1Y2M gives the years
 * plural for 1, and P2W parses as 14 days; an unparseable string or a period with no positive unit
 * gives an empty string.
 */
fun String.getDuration(context: Context): String {
    return try {
        val duration = Period.parse(this)
        when {
            duration.years > 0 -> context.resources.getQuantityString(
                R.plurals.years_full,
                duration.years,
                duration.years
            )

            duration.months > 0 -> context.resources.getQuantityString(
                R.plurals.months_full,
                duration.months,
                duration.months
            )

            duration.days > 0 -> context.resources.getQuantityString(
                R.plurals.days_full,
                duration.days,
                duration.days
            )

            else -> ""
        }
    } catch (e: Exception) {
        ""
    }
}
