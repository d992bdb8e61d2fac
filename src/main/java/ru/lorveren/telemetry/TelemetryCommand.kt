/*
 * Defines the closed set of telemetry commands as immutable data classes. Because the class is
 * sealed, a `when` over TelemetryCommand can be exhaustive without an else branch. Most commands
 * address a scope through ScopeTarget; Declare uses a ScopeReference and Start a plain id.
 */
package ru.lorveren.telemetry

import java.util.Date
import kotlinx.coroutines.CompletableDeferred

internal sealed class TelemetryCommand {
    data class Declare(
        val reference: ScopeReference,
        val attributes: Map<String, TelemetryValue>,
    ) : TelemetryCommand()

    /**
     * The parent is nullable, so a scope can be started with no parent target.
     */
    data class Start(
        val id: String,
        val parent: ScopeTarget?,
        val focus: Boolean,
        val at: Date,
    ) : TelemetryCommand()

    data class SetAttributes(
        val target: ScopeTarget,
        val attributes: Map<String, TelemetryValue>,
    ) : TelemetryCommand()

    data class Breadcrumb(
        val target: ScopeTarget,
        val message: String,
        val attributes: Map<String, TelemetryValue>,
        val at: Date,
    ) : TelemetryCommand()

    data class Capture(
        val target: ScopeTarget,
        val name: String,
        val level: TelemetryLevel,
        val attributes: Map<String, TelemetryValue>,
        val at: Date,
    ) : TelemetryCommand()

    data class Expect(
        val target: ScopeTarget,
        val expectation: String,
        val eventName: String,
    ) : TelemetryCommand()

    /**
     * Names the expectation by the same kind of string that Expect registers.
     */
    data class Waive(
        val target: ScopeTarget,
        val expectation: String,
        val reason: String,
        val attributes: Map<String, TelemetryValue>,
    ) : TelemetryCommand()

    data class Finish(
        val target: ScopeTarget,
        val status: ScopeStatus,
        val attributes: Map<String, TelemetryValue>,
        val at: Date,
    ) : TelemetryCommand()

    /**
     * Carries no scope; the sender can await done until whoever handles this command completes it.
     */
    data class Flush(val done: CompletableDeferred<Unit>) : TelemetryCommand()
}
