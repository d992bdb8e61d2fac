/*
 * Serializable product details for a payment-history entry, with snake_case JSON keys mapped by
 * SerialName and a short duration label derived from the ISO-8601 string.
 */
package com.ctc.media.data.domain.user.paymentHistory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Period

@Serializable
data class PaymentHistoryProductDetails(
    val id: Int? = null,
    val amount: Int? = null,
    val title: String? = null,
    val type: String? = null,
    @SerialName("virtual_currency_code")
    val virtualCurrencyCode: String? = null,
    @SerialName("duration_iso8601")
    val duration: String? = null
) {
    // Largest non-zero unit of the ISO-8601 duration; the raw value if it can't be parsed, "" if absent.
    val formattedDuration: String
        get() = duration?.let { iso ->
            try {
                // Period.parse accepts only year, month, week and day parts such as P1Y2M, so a
                // time part like PT1H throws.
                val period = Period.parse(iso)
                // Only the largest positive unit is shown: P1Y6M gives "1 г." and P2M10D gives "2
                // м.".
                when (period.years > 0) {
                    true -> "${period.years} г."
                    else -> when (period.months > 0) {
                        true -> "${period.months} м."
                        else -> when (period.days > 0) {
                            // Weeks become days when parsed, so P2W gives "14 д."; zero or
                            // negative values such as P-1Y end at "0 д.".
                            true -> "${period.days} д."
                            else -> "0 д."
                        }
                    }
                }
            } catch (e: Exception) {
                // Unparseable input comes back unchanged instead of failing the getter.
                iso
            }
        } ?: ""
}
