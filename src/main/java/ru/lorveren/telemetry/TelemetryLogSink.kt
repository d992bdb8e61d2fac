/*
 * Formats each received event as a multi-line text block and passes it, with the event's level, to
 * the output function, which prints the line by default. The block holds a header line, indented
 * attributes and an optional breadcrumbs section.
 */
package ru.lorveren.telemetry

class TelemetryLogSink(
    private val prefix: String = "[Telemetry]",
    private val output: (TelemetryLevel, String) -> Unit = { _, line -> println(line) }
) : TelemetrySink {
    override suspend fun receive(event: TelemetryEvent) {
        // Sorting by key keeps the attribute order stable whatever map type the event holds; for
        // example, {b=1, a=x} renders as "  a=x" then "  b=1".
        val attributes = event.attributes
            .toSortedMap()
            .entries
            .joinToString(separator = "\n") { (key, value) -> "  $key=$value" }
        val breadcrumbs = event.breadcrumbs
            .joinToString(separator = "\n") { breadcrumb -> "  · [${breadcrumb.scope.kind}] ${breadcrumb.message}" }
        val line = buildString {
            append("$prefix ${event.level} ${event.name} @ ${event.path.joinToString(" → ")}")
            append('\n')
            // An event with no attributes still gets the newline after the header.
            append(attributes)
            // The breadcrumbs heading is written only when at least one breadcrumb exists.
            if (breadcrumbs.isNotEmpty()) {
                append('\n')
                append(" breadcrumbs:\n")
                append(breadcrumbs)
            }
        }
        output(event.level, line)
    }
}
