package ru.lorveren.telemetry

/** Reference printed as `kind#` followed by the first 8 characters of the id. */
public data class ScopeReference(public val id: String, public val kind: String) {
    override fun toString(): String {
        // An id already starting with "kind#" loses that prefix first, so "job#abcdef123456"
        // prints as "job#abcdef12" rather than "job#job#abcd".
        val shortId = id.removePrefix("$kind#").take(8)
        return "$kind#$shortId"
    }
}
