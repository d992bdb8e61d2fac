/*
 * Contract for managing rules and flags and for waiting on rule triggers. Implementations expose
 * their flag store and rule engine, and must re-evaluate rules when flags change.
 */
package com.ctc.media.onboardingkit.rule.controller

import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.onboardingkit.flags.FlagStore
import com.ctc.media.onboardingkit.rule.Rule
import com.ctc.media.onboardingkit.rule.engine.RuleEngine
import kotlinx.coroutines.flow.Flow

interface RuleFlowController {

    val flagStore: FlagStore

    val ruleEngine: RuleEngine

    fun addRule(rule: Rule)

    fun setFlags(flag: String, scope: FlagScope)

    fun clearFlag(flag: String)

    fun removerRule(rule: Rule)

    fun getFlag(flag: String): Boolean

    /**
     * Returns a flow that emits Unit each time the named trigger fires.
     */
    suspend fun waitForTrigger(trigger: String): Flow<Unit>

}
