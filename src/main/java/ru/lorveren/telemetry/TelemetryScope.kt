/*
 * A handle to one scope that forwards each call to the hub, targeting the scope by its reference's
 * id. Only start builds a command itself; the other methods delegate to the matching hub method
 * with ScopeTarget.Scope(id). Handles compare by id alone.
 */
package ru.lorveren.telemetry

import java.util.Date

class TelemetryScope internal constructor(
    val reference: ScopeReference,
    private val hub: TelemetryHub
) {
    val id: String get() = reference.id
    val kind: String get() = reference.kind

    /**
     * The parent defaults to ScopeTarget.Current, and an explicit null may also be passed through
     * to the command.
     */
    fun start(parent: ScopeTarget? = ScopeTarget.Current, focus: Boolean) {
        hub.send(
            TelemetryCommand.Start(
                id = id,
                parent = parent,
                focus = focus,
                at = Date()
            )
        )
    }

    fun setAttributes(attributes: Map<String, TelemetryValue>) {
        hub.setAttributes(attributes, ScopeTarget.Scope(id))
    }

    fun addBreadcrumb(message: String, attributes: Map<String, TelemetryValue> = emptyMap()) {
        hub.addBreadcrumb(message, attributes, ScopeTarget.Scope(id))
    }

    fun capture(
        name: String,
        level: TelemetryLevel = TelemetryLevel.INFO,
        attributes: Map<String, TelemetryValue> = emptyMap()
    ) {
        hub.capture(name, level, attributes, ScopeTarget.Scope(id))
    }

    fun waive(expectation: String, reason: String, attributes: Map<String, TelemetryValue> = emptyMap()) {
        hub.waive(expectation, reason, attributes, ScopeTarget.Scope(id))
    }

    fun finish(status: ScopeStatus = ScopeStatus.OK, attributes: Map<String, TelemetryValue> = emptyMap()) {
        hub.finish(ScopeTarget.Scope(id), status, attributes)
    }

    /**
     * Only the id is compared, so handles whose references differ in other fields are still equal
     * if their ids match.
     */
    override fun equals(other: Any?): Boolean =
        other is TelemetryScope && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = reference.toString()
}
