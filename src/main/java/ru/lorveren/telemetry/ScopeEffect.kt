/*
 * Declares the closed set of effects a hook can return; every variant is an immutable data class,
 * so two effects with equal fields compare equal.
 */
package ru.lorveren.telemetry

/** Side effects returned by hooks. */
public sealed class ScopeEffect {
    data class Expect(val expectation: String, val fulfilledBy: String) : ScopeEffect()
    /**
     * Only the expectation and reason are required; attributes default to empty and ancestor to
     * null.
     */
    data class Waive(val expectation: String, val reason: String,
        val attributes: Map<String, TelemetryValue> = emptyMap(),
        val ancestor: String? = null) : ScopeEffect()
    /**
     * The ancestor defaults to null when only the attributes are given.
     */
    data class SetAttributes(val attributes: Map<String, TelemetryValue>, val ancestor: String? = null) : ScopeEffect()
    data class RemoveAttributes(val keys: List<String>) : ScopeEffect()
    data class Breadcrumb(val message: String, val attributes: Map<String, TelemetryValue> = emptyMap()) : ScopeEffect()
    /** Emit an additional event. */
    data class Capture(val name: String, val level: TelemetryLevel, val attributes: Map<String, TelemetryValue> = emptyMap()) : ScopeEffect()
}
