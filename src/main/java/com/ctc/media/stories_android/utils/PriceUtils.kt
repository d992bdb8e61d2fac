/*
 * Formats an integer amount string as a compact ruble label, abbreviating thousands and millions.
 */
package com.ctc.media.stories_android.utils

fun formatPrice(amount: String): String {
    // Input that is not an Int, such as "12.5" or a value past the Int range, is returned
    // unchanged.
    val value = amount.toIntOrNull() ?: return amount

    return when {
        value <= 9999 -> "$value₽"
        value in 10000..999999 -> {
            val thousands = value / 1000.0
            // Whole thousands drop the decimal, so 12000 gives 12т.₽ while 12500 gives 12.5т.₽
            // through %.1f.
            if (thousands == thousands.toInt().toDouble()) "${thousands.toInt()}т.₽"
            else "%.1fт.₽".format(thousands)
        }
        value >= 1000000 -> {
            val millions = value / 1000000.0
            if (millions == millions.toInt().toDouble()) "${millions.toInt()}м.₽"
            else "%.1fм.₽".format(millions)
        }
        else -> "$value₽"
    }
}
