/*
 * Wraps a raw status string; any string is accepted beyond the four constants, and toString
 * returns it unchanged.
 */
package ru.lorveren.telemetry

@JvmInline
value class ScopeStatus(val rawValue: String) {
    companion object {
        val OK = ScopeStatus("ok")
        val ERROR = ScopeStatus("error")
        val CANCELLED = ScopeStatus("cancelled")
        val ABANDONED = ScopeStatus("abandoned")
    }

    override fun toString(): String = rawValue
}
