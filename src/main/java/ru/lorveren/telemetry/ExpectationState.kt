package ru.lorveren.telemetry

/**
 * Pending moves on to Fulfilled or Waived; a waiver keeps its reason and attributes for reporting.
 */
public sealed class ExpectationState {
    /** Waiting to be fulfilled by [fulfilledBy]. */
    public data class Pending(val fulfilledBy: String) : ExpectationState()

    /** The expectation has been met. */
    public object Fulfilled : ExpectationState()

    /**
     * The expectation was waived. [reason] tells why, [attributes] are the
     * attributes attached to the waiver.
     */
    public data class Waived(
        val reason: String,
        val attributes: Map<String, TelemetryValue>,
    ) : ExpectationState()
}
