/*
 * Lists the ways a scope can be addressed, each a sealed subtype whose toString gives a short form
 * such as keyed(kind, key).
 */
package ru.lorveren.telemetry

/**
 * Способ адресации scope.
 */
sealed class ScopeTarget {
    /**
     * A singleton without data, so every use shares one instance.
     */
    object Current : ScopeTarget() {
        override fun toString(): String = "current"
    }

    data class Expecting(val kind: String) : ScopeTarget() {
        override fun toString(): String = "expecting($kind)"
    }

    data class Nearest(val kind: String) : ScopeTarget() {
        override fun toString(): String = "nearest($kind)"
    }

    data class Keyed(val kind: String, val key: String) : ScopeTarget() {
        override fun toString(): String = "keyed($kind, $key)"
    }

    data class Scope(val id: String) : ScopeTarget() {
        override fun toString(): String = "scope($id)"
    }
}
