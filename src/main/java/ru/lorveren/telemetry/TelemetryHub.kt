/*
 * Turns each public call into a TelemetryCommand, appends it to a lock-free queue and has a single
 * drain coroutine pass the commands to the engine one at a time, in queue order. An AtomicBoolean
 * lets at most one drain loop per hub run, so the engine's state is never mutated concurrently.
 * The scope helpers first declare a scope, then start it. scoped wraps a suspend operation between
 * push and finish. Because handling is asynchronous, calls return before their commands take
 * effect, and flush suspends until its deferred completes.
 */
package ru.lorveren.telemetry

import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Единственная точка управления observability-горизонтом.
 *
 * Все мутации состояния дерева изолированы через actor-like [TelemetryEngine].
 * Нет locks, нет synchronized.
 */
class TelemetryHub(
    val configuration: TelemetryConfiguration,
) {
    /**
     * Only the drain loop calls the engine, so one coroutine at a time touches its state.
     */
    private val engine = TelemetryEngine(configuration)
    private val commands = ConcurrentLinkedQueue<TelemetryCommand>()
    /**
     * True while a drain coroutine owns the queue; it is only claimed through compareAndSet.
     */
    private val isDraining = AtomicBoolean(false)

    // -- Lifecycle --

    fun declareScope(kind: String, key: String? = null, attributes: Map<String, TelemetryValue> = emptyMap()): TelemetryScope {
        val scopeId = scopeId(kind, key)
        val reference = ScopeReference(id = scopeId, kind = kind)
        val scope = TelemetryScope(reference, this)

        // The scope is returned before the engine has processed Declare.
        send(TelemetryCommand.Declare(reference, attributes))
        return scope
    }

    fun startScope(kind: String, key: String? = null, parent: ScopeTarget? = ScopeTarget.Current, attributes: Map<String, TelemetryValue> = emptyMap()): TelemetryScope {
        val scope = declareScope(kind, key, attributes)
        // Differs from push only in the focus flag passed to start.
        scope.start(parent = parent, focus = false)
        return scope
    }

    fun push(kind: String, key: String? = null, parent: ScopeTarget? = ScopeTarget.Current, attributes: Map<String, TelemetryValue> = emptyMap()): TelemetryScope {
        val scope = declareScope(kind, key, attributes)
        scope.start(parent = parent, focus = true)
        return scope
    }

    fun pop(kind: String, status: ScopeStatus = ScopeStatus.OK, attributes: Map<String, TelemetryValue> = emptyMap()) {
        // Targets the nearest scope of this kind rather than a specific id.
        finish(ScopeTarget.Nearest(kind), status, attributes)
    }

    suspend fun <T> scoped(
        kind: String,
        key: String? = null,
        parent: ScopeTarget? = ScopeTarget.Current,
        attributes: Map<String, TelemetryValue> = emptyMap(),
        errorAttributes: (Throwable) -> Map<String, TelemetryValue> = { emptyMap() },
        operation: suspend () -> T
    ): T {
        // The scope is pushed before the operation runs, so the operation's own captures default
        // to it through ScopeTarget.Current.
        val scope = push(kind = kind, key = key, parent = parent, attributes = attributes)
        return try {
            val result = operation()
            scope.finish(ScopeStatus.OK)
            result
        } catch (error: Throwable) {
            // A cancellation is reported as CANCELLED without error attributes. On duplicate keys,
            // the caller's errorAttributes override the telemetryAttributes ones, because Map plus
            // keeps the right-hand value.
            if (error.isCancellation()) {
                scope.finish(ScopeStatus.CANCELLED)
            } else {
                scope.finish(ScopeStatus.ERROR, error.telemetryAttributes() + errorAttributes(error))
            }
            // Rethrowing keeps the wrapper transparent, so cancellation still propagates.
            throw error
        }
    }

    // -- Capture и мутации --

    fun capture(name: String, level: TelemetryLevel = TelemetryLevel.INFO, attributes: Map<String, TelemetryValue> = emptyMap(), target: ScopeTarget = ScopeTarget.Current) {
        // The timestamp is taken at call time, not when the engine handles the command.
        send(TelemetryCommand.Capture(target, name, level, attributes, Date()))
    }

    fun setAttributes(attributes: Map<String, TelemetryValue>, target: ScopeTarget = ScopeTarget.Current) {
        send(TelemetryCommand.SetAttributes(target, attributes))
    }

    fun addBreadcrumb(message: String, attributes: Map<String, TelemetryValue> = emptyMap(), target: ScopeTarget = ScopeTarget.Current) {
        send(TelemetryCommand.Breadcrumb(target, message, attributes, Date()))
    }

    fun expect(expectation: String, eventName: String, target: ScopeTarget = ScopeTarget.Current) {
        send(TelemetryCommand.Expect(target, expectation, eventName))
    }

    fun waive(expectation: String, reason: String, attributes: Map<String, TelemetryValue> = emptyMap(), target: ScopeTarget = ScopeTarget.Current) {
        send(TelemetryCommand.Waive(target, expectation, reason, attributes))
    }

    fun finish(target: ScopeTarget, status: ScopeStatus = ScopeStatus.OK, attributes: Map<String, TelemetryValue> = emptyMap()) {
        send(TelemetryCommand.Finish(target, status, attributes, Date()))
    }

    // -- Flush --

    suspend fun flush() {
        val deferred = CompletableDeferred<Unit>()
        // The deferred travels through the queue, so commands sent earlier are handled before it.
        send(TelemetryCommand.Flush(deferred))
        deferred.await()
    }

    // -- Внутренняя маршрутизация --

    internal fun send(command: TelemetryCommand) {
        commands.add(command)
        drain()
    }

    private fun drain() {
        // If a drain is already running, it will poll the command just enqueued.
        if (!isDraining.compareAndSet(false, true)) return

        drainScope.launch {
            while (true) {
                val command = commands.poll()
                if (command == null) {
                    isDraining.set(false)

                    // Ещё раз проверить — могло прийти во время сброса флага
                    if (commands.isNotEmpty() && isDraining.compareAndSet(false, true)) {
                        continue
                    }
                    return@launch
                }
                // Commands run sequentially inside this single coroutine.
                engine.handle(command)
            }
        }
    }

    companion object {
        /**
         * Shared by every hub instance; SupervisorJob keeps one failed drain from cancelling the
         * scope.
         */
        private val drainScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /**
         * kind "request" with key "42" gives "request#42", so repeated calls address the same
         * scope; without a key, each call gets a fresh random UUID.
         */
        fun scopeId(kind: String, key: String?): String =
            if (key != null) "$kind#$key" else UUID.randomUUID().toString()
    }
}
