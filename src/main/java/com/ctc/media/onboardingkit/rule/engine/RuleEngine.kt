/*
 * Contract for registering flag-based rules and getting the triggers that a list of flags
 * activates.
 */
package com.ctc.media.onboardingkit.rule.engine

import com.ctc.media.onboardingkit.rule.Rule

public interface RuleEngine {
    public fun registerRule(rule: Rule)
    public fun unregisterRule(rule: Rule)
    public fun evaluate(flags: List<String>): List<String>
}
