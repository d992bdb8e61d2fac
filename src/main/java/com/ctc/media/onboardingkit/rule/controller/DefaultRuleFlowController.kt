/*
 * Keeps rules and flags in step and publishes trigger names as a hot stream. Changing a flag
 * writes to the flag store, then has the engine evaluate all active flags, then emits each
 * returned trigger.
 */
package com.ctc.media.onboardingkit.rule.controller

import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.onboardingkit.flags.FlagStore
import com.ctc.media.onboardingkit.rule.Rule
import com.ctc.media.onboardingkit.rule.engine.RuleEngine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class DefaultRuleFlowController(
    override val flagStore: FlagStore,
    override val ruleEngine: RuleEngine
) : RuleFlowController {

    private val ruleStore = mutableListOf<Rule>()

    /**
     * With replay 0, only collectors already subscribed receive a trigger. With no subscribers,
     * tryEmit drops the value. If the single extra buffer slot is full, tryEmit returns false and
     * that trigger is lost.
     */
    private val _triggerFlow = MutableSharedFlow<
            String>(
        replay = 0,
        extraBufferCapacity = 1
    )

    override fun addRule(rule: Rule) {
        ruleStore.add(rule)
        ruleEngine.registerRule(rule)
    }

    override fun setFlags(
        flag: String,
        scope: FlagScope
    ) {
        flagStore.setFlag(flag, scope)

        // Evaluation runs on the whole active flag set after every change, so a trigger may be
        // emitted again on later flag changes.
        ruleEngine.evaluate(flagStore.activeFlags)
            .forEach { trigger ->
                _triggerFlow.tryEmit(trigger)

            }
    }

    override fun clearFlag(flag: String) {
        flagStore.clearFlag(flag)

        ruleEngine.evaluate(flagStore.activeFlags)
            .forEach { trigger ->
                _triggerFlow.tryEmit(trigger)
            }
    }


    override fun removerRule(rule: Rule) {
        ruleStore.remove(rule)
        ruleEngine.unregisterRule(rule)
    }

    override fun getFlag(flag: String): Boolean {
        return flagStore.getFlag(flag)
    }

    /**
     * The returned flow never completes and only sees triggers emitted after collection starts,
     * not earlier ones.
     */
    override suspend fun waitForTrigger(trigger: String): Flow<Unit> {
        return _triggerFlow
            .filter { it == trigger }
            .map { }
    }


}
