/*
 * Holds the user's current subscription as a serializable record and works out the remaining days
 * from endAt each time daysLeft is called.
 */
package com.ctc.media.domain.features.user.account.models

import com.ctc.media.sdk.utils.serializers.DateTimeSerializer
import java.time.format.DateTimeParseException
import kotlin.math.max
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Property names are the serialized keys, so renaming one changes the expected format.
 */
@Serializable
data class CurrentSubscription(
    val id: Int,
    val productId: Int,
    val productTitle: String,
    val productDescription: String,
    val productPrice: Int,
    val currencyCode: String,
    val duration: String,
    @Serializable(with = DateTimeSerializer::class)
    val startAt: DateTime,
    @Serializable(with = DateTimeSerializer::class)
    val endAt: DateTime,
    val autoRenewal: Boolean,
    val isActive: Boolean
) {
    // Remaining days as an ISO-8601 period, e.g. "P5D"; never negative.
    fun daysLeft(): String =
        try {
            // daysBetween counts only whole days, so an end 36 hours away gives "P1D".
            val days = max(0, Days.daysBetween(DateTime.now(), endAt).days)
            "P${days}D"
        } catch (e: DateTimeParseException) {
            "P0D"
        }
}
