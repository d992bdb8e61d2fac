/*
 * Keeps a registry of telemetry scopes and processes one command per call: the command changes
 * scope state and may queue events, then the queue is delivered to every configured sink. A scope
 * is declared, then started (optionally linked under a parent and pushed onto a focus stack), then
 * updated through attributes, breadcrumbs, expectations and captures, and finally finished.
 * Finishing first abandons the scope's open children, then moves a trimmed record into a bounded
 * memory of finished scopes. Targets are resolved against live scopes, the focus stack or that
 * memory, and resolution failures queue warning diagnostics instead of throwing. Hooks run on
 * start, capture and will-finish, and the effects they return are applied recursively up to a
 * depth limit.
 */
package ru.lorveren.telemetry

import java.util.Date

internal class TelemetryEngine(private val configuration: TelemetryConfiguration) {

    /**
     * Read through the configuration on every access, so each trim uses whatever
     * configuration.limits returns at that moment.
     */
    private val limits: TelemetryLimits
        get() = configuration.limits

    /**
     * Live scopes by id, including declared scopes that are not yet started (their startedAt is
     * null).
     */
    private val scopes: MutableMap<String, ScopeState> = mutableMapOf()
    /**
     * Focus stack: the last element is the scope that Current, Expecting and Nearest targets
     * resolve from, and finish removes a scope from it.
     */
    private val focus: MutableList<String> = mutableListOf()
    /**
     * Insertion-ordered, so the first key is the oldest remembered scope; remember re-inserts a
     * key to make it the newest.
     */
    private val finishedScopes: LinkedHashMap<String, FinishedScope> = linkedMapOf()
    /**
     * Events queued while one command is handled; deliverOutbox empties it at the end of handle.
     */
    private val outbox: MutableList<TelemetryEvent> = mutableListOf()

    suspend fun handle(command: TelemetryCommand) {
        when (command) {
            is TelemetryCommand.Declare -> declare(command.reference, command.attributes)
            is TelemetryCommand.Start -> start(
                id = command.id,
                parent = command.parent,
                shouldFocus = command.focus,
                at = command.at,
            )
            is TelemetryCommand.SetAttributes -> {
                // Map plus map keeps right-hand values, so new attributes overwrite existing keys
                // of the same name.
                resolve(command.target, "setAttributes")?.let { id ->
                    scopes[id]?.let { scope ->
                        scope.attributes = scope.attributes + command.attributes
                    }
                }
            }
            is TelemetryCommand.Breadcrumb -> {
                resolve(command.target, "breadcrumb")?.let { id ->
                    addBreadcrumb(id, command.message, command.attributes, command.at)
                }
            }
            is TelemetryCommand.Capture -> {
                // Capture is the only command that accepts a remembered finished scope, so late
                // events can still be emitted; makeEvent then tags them scope_already_finished.
                resolve(command.target, "capture ${command.name}", allowFinished = true)?.let { id ->
                    capture(id, command.name, command.level, command.attributes, command.at, 0)
                }
            }
            is TelemetryCommand.Expect -> {
                resolve(command.target, "expect ${command.expectation}")?.let { id ->
                    expect(id, command.expectation, command.eventName)
                }
            }
            is TelemetryCommand.Waive -> {
                resolve(command.target, "waive ${command.expectation}")?.let { id ->
                    waive(id, command.expectation, command.reason, command.attributes)
                }
            }
            is TelemetryCommand.Finish -> {
                resolve(
                    target = command.target,
                    operation = "finish",
                    silentWhenMissing = command.target is ScopeTarget.Scope,
                )?.let { id ->
                    finish(id, command.status, command.attributes, command.at, 0)
                }
            }
            is TelemetryCommand.Flush -> Unit
        }
        // Runs after every command, Flush included, so Flush completes only after everything
        // queued so far has been handed to the sinks.
        deliverOutbox()
        if (command is TelemetryCommand.Flush) command.done.complete(Unit)
    }

    // MARK: - Resolution

    private fun resolve(
        target: ScopeTarget,
        operation: String,
        allowFinished: Boolean = false,
        silentWhenMissing: Boolean = false,
    ): String? {
        return when (target) {
            is ScopeTarget.Scope -> {
                // An unknown explicit Scope id returns null without any diagnostic, unlike Keyed
                // and focus-based targets.
                val known = scopes.containsKey(target.id) ||
                    (allowFinished && finishedScopes.containsKey(target.id))
                if (known) target.id else null
            }
            is ScopeTarget.Keyed -> {
                // The id is derived from kind and key, then looked up exactly as an explicit Scope
                // id would be.
                val id = TelemetryHub.scopeId(target.kind, target.key)
                if (scopes.containsKey(id) || (allowFinished && finishedScopes.containsKey(id))) {
                    id
                } else {
                    resolveMissing(silentWhenMissing, operation, target)
                }
            }
            ScopeTarget.Current -> {
                // The ambiguity check only reports a diagnostic; resolution still proceeds from
                // the top of focus.
                checkFocusIsChain(operation)
                focus.lastOrNull() ?: resolveMissing(silentWhenMissing, operation, target)
            }
            is ScopeTarget.Expecting -> {
                checkFocusIsChain(operation)
                val topId = focus.lastOrNull()
                if (topId == null) {
                    resolveMissing(silentWhenMissing, operation, target)
                } else {
                    // If the focus top has a different kind, a mismatch warning carries the actual
                    // kind and the search falls back to the nearest live ancestor of the wanted
                    // kind. Example: the top is a "step" under a "screen" and the target kind is
                    // "screen", so the screen's id is returned after the warning.
                    val topKind = scopes[topId]?.reference?.kind
                    if (topKind == target.kind) {
                        topId
                    } else {
                        report(
                            diagnostic = "telemetry_context_mismatch",
                            operation = operation,
                            target = target,
                            extra = mapOf("actual_kind" to (topKind ?: "unknown").telemetry),
                        )
                        // Returns null when no ancestor matches, with no further missing
                        // diagnostic.
                        nearest(target.kind, topId)
                    }
                }
            }
            is ScopeTarget.Nearest -> {
                checkFocusIsChain(operation)
                val top = focus.lastOrNull()
                // The search includes the focus top itself before it walks up through live
                // parents.
                top?.let { nearest(target.kind, it) } ?: resolveMissing(silentWhenMissing, operation, target)
            }
        }
    }

    /**
     * Always yields null; the flag only controls whether a context-missing warning is queued.
     */
    private fun resolveMissing(silentWhenMissing: Boolean, operation: String, target: ScopeTarget): String? {
        if (!silentWhenMissing) {
            report("telemetry_context_missing", operation, target)
        }
        return null
    }

    private fun nearest(kind: String, from: String): String? {
        // liveChain begins with from, so the starting scope wins if its own kind matches.
        return liveChain(from).firstOrNull { scopes[it]?.reference?.kind == kind }
    }

    private fun checkFocusIsChain(operation: String) {
        // Focus counts as a chain when each entry's path contains the entry before it. Example:
        // focus [A, B] where B was started under C rather than A reports ambiguity, as does an
        // entry whose state is gone.
        focus.zipWithNext().any { (parent, child) ->
            val childState = scopes[child]
            childState == null || childState.path.none { it.id == parent }
        }.takeIf { it }?.let {
            report("telemetry_context_ambiguous", operation, ScopeTarget.Current)
        }
    }

    private fun report(
        diagnostic: String,
        operation: String,
        target: ScopeTarget,
        extra: Map<String, TelemetryValue> = emptyMap(),
    ) {
        val top = focus.lastOrNull()
        // Diagnostics attach to the focus top's path; with no focus the path is empty and the
        // event's scope falls back to HUB_REFERENCE.
        val path = top?.let { scopes[it]?.path } ?: emptyList()
        val attributes = contextAttributes(path) + mapOf(
            "operation" to operation.telemetry,
            "target" to target.toString().telemetry,
            "focus" to focus.mapNotNull { id -> scopes[id]?.reference?.toString() }.telemetry,
        ) + extra
        // Stamped with the current time, not with the command's own time.
        outbox += TelemetryEvent(
            name = diagnostic,
            level = TelemetryLevel.WARNING,
            timestamp = Date(),
            scope = path.lastOrNull() ?: HUB_REFERENCE,
            path = path,
            attributes = attributes,
            breadcrumbs = breadcrumbs(path),
        )
    }

    // MARK: - Lifecycle

    private fun declare(reference: ScopeReference, attributes: Map<String, TelemetryValue>) {
        // Re-declaring an existing id only merges attributes; the reference and lifecycle state
        // stay as they were.
        scopes[reference.id]?.let { existing ->
            existing.attributes = existing.attributes + attributes
            return
        }
        scopes[reference.id] = ScopeState(
            reference = reference,
            attributes = attributes,
        )
    }

    private fun start(id: String, parent: ScopeTarget?, shouldFocus: Boolean, at: Date) {
        // Starting an undeclared id is ignored.
        val state = scopes[id] ?: return
        // A second start does not re-run hooks or re-parent the scope; it can only add the scope
        // to focus.
        if (state.isStarted) {
            if (shouldFocus && id !in focus) focus += id
            return
        }
        val parentId = parent?.let {
            // A Current parent stays silent when focus is empty, so the scope simply starts as a
            // root; takeIf stops a scope from becoming its own parent.
            resolve(it, "start ${state.reference.kind}", silentWhenMissing = it == ScopeTarget.Current)
        }?.takeIf { it != id }
        val parentState = parentId?.let { scopes[it] }
        if (parentState != null) {
            state.parentId = parentId
            // The path is copied from the parent at this moment and ends with this scope's
            // reference.
            state.path = parentState.path + state.reference
            // Registering the child here lets the parent's finish cascade to it.
            parentState.openChildren += id
        }
        state.startedAt = at
        if (shouldFocus) focus += id
        runHooks(id, 0) { hook, snapshot -> hook.scopeDidStart(snapshot) }
    }

    private fun finish(
        id: String,
        status: ScopeStatus,
        attributes: Map<String, TelemetryValue>,
        at: Date,
        depth: Int,
    ) {
        // Finishing an unknown id does nothing; a declared but unstarted scope is dropped with no
        // hooks and no memory record.
        val state = scopes[id] ?: return
        if (!state.isStarted) {
            scopes.remove(id)
            return
        }
        // Open children are finished as abandoned before the parent's own will-finish hooks run.
        for (child in state.openChildren.toList()) {
            // Iterates over a copy because each child's finish removes itself from this
            // openChildren list; children run at the same depth and record the parent's status.
            finish(child, ScopeStatus.ABANDONED, mapOf("parent_finish_status" to status.rawValue.telemetry), at, depth)
        }
        // Removed from focus before the hooks run, so effects that resolve from focus no longer
        // see this scope.
        focus.remove(id)
        state.attributes = state.attributes + attributes
        state.status = status
        state.finishedAt = at
        runHooks(id, depth) { hook, snapshot -> hook.scopeWillFinish(snapshot) }
        val completed = scopes.remove(id) ?: return
        // Remembered before the parent summary is built, so captures that name this id can still
        // resolve through the finished memory.
        remember(completed)
        completed.parentId?.let { parentId ->
            scopes[parentId]?.let { parent ->
                parent.openChildren.remove(id)
                // Summaries are bounded per parent with the oldest dropped first. Example: with a
                // limit of 3, adding a fourth summary evicts the first.
                parent.finishedChildren.addLast(
                    ScopeSummary(
                        reference = completed.reference,
                        status = status,
                        attributes = completed.attributes,
                        expectations = completed.expectations.toMap(),
                        facts = completed.facts.toMap(),
                    )
                )
                while (parent.finishedChildren.size > limits.finishedChildrenPerScope) {
                    parent.finishedChildren.removeFirst()
                }
            }
        }
    }

    private fun remember(state: ScopeState) {
        // Removing first makes re-insertion move the id to the newest end of the LinkedHashMap.
        finishedScopes.remove(state.reference.id)
        finishedScopes[state.reference.id] = FinishedScope(
            path = state.path,
            attributes = state.attributes,
            breadcrumbs = state.breadcrumbs.toList(),
        )
        // Evicts from the oldest end until the memory fits its limit.
        while (finishedScopes.size > limits.finishedScopesMemory) {
            val oldest = finishedScopes.keys.first()
            finishedScopes.remove(oldest)
        }
    }

    // MARK: - Mutations

    private fun addBreadcrumb(
        id: String,
        message: String,
        attributes: Map<String, TelemetryValue>,
        at: Date,
    ) {
        val state = scopes[id] ?: return
        state.breadcrumbs.addLast(TelemetryBreadcrumb(at, state.reference, message, attributes))
        // Keeps only the newest breadcrumbs for each scope.
        while (state.breadcrumbs.size > limits.breadcrumbsPerScope) {
            state.breadcrumbs.removeFirst()
        }
    }

    private fun expect(id: String, expectation: String, eventName: String) {
        val state = scopes[id] ?: return
        // The first expectation under a name wins; repeating it never resets a Fulfilled or Waived
        // state.
        if (expectation in state.expectations) return
        state.expectations[expectation] = ExpectationState.Pending(eventName)
    }

    private fun waive(
        id: String,
        expectation: String,
        reason: String,
        attributes: Map<String, TelemetryValue>,
    ) {
        val state = scopes[id] ?: return
        // Only a pending expectation can be waived, so a fulfilled one stays fulfilled.
        if (state.expectations[expectation] !is ExpectationState.Pending) return
        state.expectations[expectation] = ExpectationState.Waived(reason, attributes)
        addBreadcrumb(id, "waive $expectation: $reason", attributes, Date())
    }

    private fun capture(
        id: String,
        name: String,
        level: TelemetryLevel,
        payload: Map<String, TelemetryValue>,
        at: Date,
        depth: Int,
    ) {
        // The event is queued even for a finished scope; null only when the id is neither live nor
        // remembered.
        val event = makeEvent(id, name, level, payload, at) ?: return
        outbox += event
        // Facts, expectations and hooks only follow captures on a live, started scope.
        val scope = scopes[id] ?: return
        if (!scope.isStarted) return
        // Facts are counted and expectations fulfilled on the scope and on every live ancestor.
        // Example: capturing "login_ok" in a step under a screen whose pending expectation is
        // fulfilled by "login_ok" marks it Fulfilled and sets facts["login_ok"] to 1 on both
        // scopes.
        liveChain(id).mapNotNull { scopes[it] }.forEach { candidate ->
            candidate.facts[name] = (candidate.facts[name] ?: 0) + 1
            candidate.expectations.entries
                .filter { (_, state) -> (state as? ExpectationState.Pending)?.fulfilledBy == name }
                .forEach { entry -> entry.setValue(ExpectationState.Fulfilled) }
        }
        runHooks(id, depth) { hook, snapshot -> hook.scopeDidCapture(snapshot, event) }
    }

    private fun runHooks(
        id: String,
        depth: Int,
        body: (ScopeHook, ScopeSnapshot) -> List<ScopeEffect>,
    ) {
        // Bounds hook recursion. Example: with maxEffectDepth 2, hooks at depth 0 apply effects at
        // depth 1, a Capture there runs hooks whose effects apply at depth 2, and a further
        // Capture still emits its event but runs no hooks.
        if (depth >= limits.maxEffectDepth) return
        configuration.hooks.forEach { hook ->
            val snapshot = snapshot(id) ?: return
            apply(body(hook, snapshot), id, depth + 1)
        }
    }

    /**
     * Expect, RemoveAttributes and Breadcrumb always act on the hook's scope, while Waive and
     * SetAttributes can be redirected to the nearest ancestor of a given kind.
     */
    private fun apply(effects: List<ScopeEffect>, id: String, depth: Int) {
        for (effect in effects) {
            when (effect) {
                is ScopeEffect.Expect -> expect(id, effect.expectation, effect.fulfilledBy)
                is ScopeEffect.Waive -> targetOf(id, effect.ancestor)?.let { target ->
                    waive(target, effect.expectation, effect.reason, effect.attributes)
                }
                is ScopeEffect.SetAttributes -> targetOf(id, effect.ancestor)?.let { target ->
                    scopes[target]?.let { it.attributes = it.attributes + effect.attributes }
                }
                is ScopeEffect.RemoveAttributes -> scopes[id]?.let { it.attributes = it.attributes - effect.keys.toSet() }
                is ScopeEffect.Breadcrumb -> addBreadcrumb(id, effect.message, effect.attributes, Date())
                is ScopeEffect.Capture -> capture(id, effect.name, effect.level, effect.attributes, Date(), depth)
            }
        }
    }

    private fun targetOf(id: String, ancestor: String?): String? {
        // No ancestor kind means the scope itself; otherwise nearest may still pick the scope
        // itself if its kind matches.
        ancestor ?: return id
        return nearest(ancestor, id)
    }

    // MARK: - Hook snapshots

    private fun snapshot(id: String): ScopeSnapshot? {
        val state = scopes[id] ?: return null
        // Unstarted scopes yield no snapshot, so hooks never see them.
        val startedAt = state.startedAt ?: return null
        return ScopeSnapshot(
            reference = state.reference,
            parentId = state.parentId,
            path = state.path,
            attributes = state.attributes,
            contextAttributes = contextAttributes(state.path),
            breadcrumbs = breadcrumbs(state.path),
            facts = state.facts.toMap(),
            expectations = state.expectations.toMap(),
            children = state.finishedChildren.toList(),
            startedAt = startedAt,
            status = state.status,
            finishedAt = state.finishedAt,
        )
    }

    // MARK: - Context and events

    private fun liveChain(from: String): List<String> =
        generateSequence(from) { scopes[it]?.parentId }
            .takeWhile { scopes.containsKey(it) }
            .toList()

    private fun contextAttributes(path: List<ScopeReference>): Map<String, TelemetryValue> {
        // Global attributes come first, then each path level from root to leaf, so deeper scopes
        // override shallower ones and every level adds a "<kind>_id" key; an evicted ancestor
        // contributes only that id.
        val result = configuration.globalAttributes.toMutableMap()
        for (reference in path) {
            result["${reference.kind}_id"] = reference.id.telemetry
            val attributes = scopes[reference.id]?.attributes
                ?: finishedScopes[reference.id]?.attributes
                ?: emptyMap()
            result.putAll(attributes)
        }
        return result
    }

    /**
     * Merges breadcrumbs from every level of the path, sorts them by time and keeps only the
     * newest breadcrumbsPerEvent entries.
     */
    private fun breadcrumbs(path: List<ScopeReference>): List<TelemetryBreadcrumb> =
        path.flatMap { reference ->
            scopes[reference.id]?.breadcrumbs
                ?: finishedScopes[reference.id]?.breadcrumbs
                ?: emptyList()
        }.sortedBy { it.timestamp }.takeLast(limits.breadcrumbsPerEvent)

    private fun makeEvent(
        id: String,
        name: String,
        level: TelemetryLevel,
        payload: Map<String, TelemetryValue>,
        at: Date,
    ): TelemetryEvent? {
        val alive = id in scopes
        // Uses the live path first, then the remembered one.
        val path = scopes[id]?.path ?: finishedScopes[id]?.path ?: return null
        val reference = path.lastOrNull() ?: return null
        // Later maps win, so the payload overrides context attributes and scope_kind overrides the
        // payload.
        val attributes = contextAttributes(path) + payload + buildMap {
            put("scope_kind", reference.kind.telemetry)
            if (!alive) put("scope_already_finished", true.telemetry)
        }
        // Breadcrumbs are attached only at WARNING level and above.
        return TelemetryEvent(
            name = name,
            level = level,
            timestamp = at,
            scope = reference,
            path = path,
            attributes = attributes,
            breadcrumbs = if (level >= TelemetryLevel.WARNING) breadcrumbs(path) else emptyList(),
        )
    }

    private suspend fun deliverOutbox() {
        if (outbox.isEmpty()) return
        // Copied and cleared before delivery; a sink that throws is skipped for that event while
        // the other sinks and events continue in order.
        val batch = outbox.toList()
        outbox.clear()
        batch.forEach { event ->
            configuration.sinks.forEach { sink ->
                runCatching { sink.receive(event) }
            }
        }
    }

    // MARK: - State types

    private class ScopeState(
        val reference: ScopeReference,
        attributes: Map<String, TelemetryValue>,
    ) {
        var attributes: Map<String, TelemetryValue> = attributes
        var parentId: String? = null
        /**
         * Starts as just this scope; start replaces it with the parent's path plus this reference
         * when a parent resolves.
         */
        var path: List<ScopeReference> = listOf(reference)
        /**
         * Null until start, which is what isStarted tests.
         */
        var startedAt: Date? = null
        var finishedAt: Date? = null
        var status: ScopeStatus? = null
        val breadcrumbs: ArrayDeque<TelemetryBreadcrumb> = ArrayDeque()
        val facts: MutableMap<String, Int> = mutableMapOf()
        val expectations: MutableMap<String, ExpectationState> = linkedMapOf()
        /**
         * Ids of started children that have not finished yet, which finish abandons in order.
         */
        val openChildren: MutableList<String> = mutableListOf()
        /**
         * Bounded by finishedChildrenPerScope and exposed to hooks as children.
         */
        val finishedChildren: ArrayDeque<ScopeSummary> = ArrayDeque()

        val isStarted: Boolean
            get() = startedAt != null
    }

    /**
     * The part of a finished scope kept so that later events and context lookups can still use its
     * path, attributes and breadcrumbs.
     */
    private class FinishedScope(
        val path: List<ScopeReference>,
        val attributes: Map<String, TelemetryValue>,
        val breadcrumbs: List<TelemetryBreadcrumb>,
    )

    private companion object {
        /**
         * Scope reported on diagnostics queued while focus is empty.
         */
        val HUB_REFERENCE = ScopeReference(kind = "hub", id = "hub")
    }
}
