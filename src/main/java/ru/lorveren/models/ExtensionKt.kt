/*
 * String helpers for extension values: timeInterval turns colon-separated time into seconds, and
 * toBool accepts only exact lowercase markers.
 */
@file:JvmName("ExtensionKt")

package ru.lorveren.models

fun String.timeInterval(): Double? {
    if (isBlank())
        return null

    val scales = arrayOf(1.0, 60.0, 3600.0)
    // The parts are reversed so the last one counts as seconds, for example "1:02:03" gives 3 +
    // 2*60 + 1*3600 = 3723.0.
    val components = split(":").reversed()

    if (components.count() > scales.count()) {
        return 0.0
    }

    var sum = 0.0

    try {
        for ((index, component) in components.withIndex()) {
            sum += component.toDouble() * scales[index]
        }
    } catch (error: Exception) {
        error.printStackTrace()

        sum = 0.0
    }

    return sum
}

fun String.toBool(): Boolean =
    when (this) {
        "1", "true", "yes" -> true
        else -> false
    }
