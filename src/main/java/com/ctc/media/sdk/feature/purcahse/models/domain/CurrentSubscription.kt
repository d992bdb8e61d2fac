/*
 * Holds one subscription's details, with startAt and endAt read and written through
 * DateTimeSerializer, and turns the whole days until endAt into a period string such as "P5D".
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

import com.ctc.media.sdk.utils.serializers.DateTimeSerializer
import java.time.format.DateTimeParseException
import kotlin.math.max
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import org.joda.time.Days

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
    /**
     * Days.daysBetween counts only whole days, so an endAt 36 hours ahead gives "P1D". A past
     * endAt gives a negative count, which max raises to zero, giving "P0D".
     */
    fun daysLeft(): String {
        return try {
            val daysLeft = Days
                .daysBetween(DateTime.now(), endAt)
                .days
            "P" + max(0, daysLeft) + "D"
        } catch (e: DateTimeParseException) {
            "P0D"
        }
    }
}
