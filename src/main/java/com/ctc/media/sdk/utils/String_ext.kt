/*
 * Reads strings as a URI or an ISO-8601 period: one pulls an integer projectId query parameter,
 * the other turns a period into localized plural text for its largest nonzero unit among years,
 * months and days.
 */
package com.ctc.media.sdk.utils

import android.content.Context
import android.net.Uri
import com.ctc.media.sdk.R
import org.joda.time.Period

private const val PROJECT_ID = "projectId"

internal fun String.getProjectId(): Int? {
    val uri = Uri.parse(this)
    val projectId = uri.getQueryParameter(PROJECT_ID)

    // A missing parameter gives null, but a present non-integer value makes toInt throw.
    return projectId?.toInt()
}

fun String.getDuration(context: Context): String {
    return try {
        val period = Period.parse(this)
        // Example: P1Y6M gives only the years text; P2W and PT5H give an empty string because
        // weeks and smaller units are not checked.
        return when {
            period.years > 0 -> context.resources.getQuantityString(R.plurals.years_full, period.years, period.years)
            period.months > 0 -> context.resources.getQuantityString(
                R.plurals.months_full, period.months, period.months
            )
            period.days > 0 -> context.resources.getQuantityString(R.plurals.days_full, period.days, period.days)
            else -> ""
        }
    } catch (ignore: Exception) {
        ""
    }
}
