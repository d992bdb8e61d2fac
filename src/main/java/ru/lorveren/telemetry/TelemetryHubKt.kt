/*
 * Lets callers holding a nullable hub wrap work unconditionally: a null hub just runs the
 * operation, and otherwise the call goes to the member scoped.
 */
package ru.lorveren.telemetry

suspend inline fun <T> TelemetryHub?.scoped(
    kind: String,
    key: String? = null,
    parent: ScopeTarget? = ScopeTarget.Current,
    attributes: Map<String, TelemetryValue> = emptyMap(),
    noinline errorAttributes: (Throwable) -> Map<String, TelemetryValue> = { emptyMap() },
    noinline operation: suspend () -> T
): T {
    if (this == null) {
        return operation()
    }
    return this.scoped(kind, key, parent, attributes, errorAttributes, operation)
}
