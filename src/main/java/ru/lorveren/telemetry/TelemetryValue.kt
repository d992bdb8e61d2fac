/*
 * A sealed set of typed attribute values with accessors for their raw, text and flag forms.
 * toString is fixed here so that every variant prints its bare value.
 */
package ru.lorveren.telemetry

sealed class TelemetryValue {
    data class Text(val value: String) : TelemetryValue()
    data class Integer(val value: Long) : TelemetryValue()
    data class Decimal(val value: Double) : TelemetryValue()
    data class Flag(val value: Boolean) : TelemetryValue()
    data class Texts(val value: List<String>) : TelemetryValue()

    /**
     * The when is exhaustive over the sealed variants, so adding a variant needs a new branch here
     * and in toString.
     */
    val rawValue: Any
        get() = when (this) {
            is Text -> value
            is Integer -> value
            is Decimal -> value
            is Flag -> value
            is Texts -> value
        }

    /**
     * Returns null for any non-Text variant and does no conversion; boolValue behaves the same way
     * for Flag.
     */
    val stringValue: String?
        get() = (this as? Text)?.value

    val boolValue: Boolean?
        get() = (this as? Flag)?.value

    // Final so the data subclasses print the bare value instead of generating their own toString
    final override fun toString(): String =
        when (this) {
            is Texts -> value.joinToString(prefix = "[", postfix = "]")
            else -> rawValue.toString()
        }

    companion object {
        /**
         * Subtracts fromMillis from toMillis, so 1000 and 1250 give Integer(250). Swapping the
         * arguments gives a negative value.
         */
        fun milliseconds(fromMillis: Long, toMillis: Long): TelemetryValue =
            Integer(toMillis - fromMillis)
    }
}
