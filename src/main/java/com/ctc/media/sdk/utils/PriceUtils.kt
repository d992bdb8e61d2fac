/*
 * Shortens an integer price string to rubles with a thousand (т.) or million (м.) suffix,
 * returning the input unchanged when toIntOrNull cannot parse it.
 */
package com.ctc.media.sdk.utils

fun formatPrice(amount: String): String {
    return amount.toIntOrNull()?.let { price ->
        when {
            price <= 9999 -> "$price₽"
            // Example: 15000 gives 15т.₽ and 12500 gives 12.5т.₽; String.format uses the default
            // locale, so the decimal mark may be a comma.
            price in 10000..999999 -> {
                val value = price / 1000.0
                if (value == value.toInt().toDouble()) {
                    "${value.toInt()}т.₽"
                } else {
                    String.format("%.1fт.₽", value)
                }
            }
            price >= 1000000 -> {
                val value = price / 1000000.0
                if (value == value.toInt().toDouble()) {
                    "${value.toInt()}м.₽"
                } else {
                    String.format("%.1fм.₽", value)
                }
            }
            else -> "$price₽"
        }
    } ?: amount
}
