package ru.lorveren.telemetry

/**
 * Lifecycle hooks for scopes.
 */
public interface ScopeHook {
    /** Called after a scope starts. */
    public fun scopeDidStart(scope: ScopeSnapshot): List<ScopeEffect> = emptyList()

    /** Called before a scope finishes. */
    public fun scopeWillFinish(scope: ScopeSnapshot): List<ScopeEffect> = emptyList()

    /** Called after an event is captured. */
    public fun scopeDidCapture(scope: ScopeSnapshot, event: TelemetryEvent): List<ScopeEffect> = emptyList()
}
