package com.ctc.media.onboardingkit.rule.engine

import com.ctc.media.onboardingkit.rule.Rule

/**
 * Rule Engine is a system based on declarative rules for deciding whether to trigger an action (trigger) choice
 * depending on the current status flags. Uses the principle of NEGATION as a DEFAULT.
 *
 * 1.Based on logical conditions:
 * some logic or decision is executed only if a certain set of flags (flag-status) is present
 * and none of the forbidden flags has occurred. In other words, there are “allowing” and “prohibiting” conditions.
 *
 * CONCEPT OF NEGATION AS A DEFAULT
 * According to the negation principle, all actions are blocked by default (i.e., they do not work unless explicitly permitted).
 * The action is allowed (trigger fires) only if a precise, clear condition is met:
 * all lists flags from requireFlags
 * none of forbiddenFlags
 *
 * WHEN THE RULE IS TRIGGERED
 * A rule with trigger name T is considered activated if and only if:
 * ALL tags from requireFlags ⊆ flags (all flags are required in requireFlags)
 * NO tags from forbiddenFlags ∩ flags (if one from the forbiddenFlags is present, the rule is disabled)
 * If requireFlags = [flag1, [flag2, ... flagN]], but no tag from the list appears in flags,
 * then by default the rule is deactivated.
 *
 * RULES NOTATION
 * There are two types of tags, both listed in the rule's requiredFlags:
 * requireFlags: the set of tags that must be present (all tags must be present)
 * forbiddenFlags - tags prefixed with "!" that must not be present (none of the tags may be present)
 */

internal class RuleEngineImpl : RuleEngine {

    /**
     * Rules are kept in registration order until unregistered; the list is not synchronized, so
     * registering while evaluating on another thread is unsafe.
     */
    private val ruleStore = mutableListOf<Rule>()

    /**
     * Registers rule.
     *
     * @param rule
     */
    override fun registerRule(rule: Rule) {
        ruleStore.add(rule)
    }

    override fun unregisterRule(rule: Rule) {
        ruleStore.remove(rule)
    }

    /**
     * Returns the triggers of all registered rules that are activated by the given flags.
     */
    override fun evaluate(flags: List<String>): List<String> {
        // Every call re-splits each rule's flags, so rules registered after an earlier call are
        // still evaluated; the result keeps registration order and keeps duplicate triggers.
        val matchingRules = ruleStore.filter { rule ->

            val requireFlags = mutableListOf<String>()
            val forbiddenFlags = mutableListOf<String>()

            //Распределяем все флаги по двум статусам: Неотрицательный и отрицательный
            rule.requiredFlags.forEach { flag ->
                if (flag.startsWith("!")) {
                    // Forbidden entries keep their "!" here; it is stripped only when compared,
                    // e.g. "!seen" blocks the rule when "seen" is present.
                    forbiddenFlags.add(flag)
                } else {
                    requireFlags.add(flag)
                }
            }

            // A rule with no flags at all always matches, since containsAll of an empty list is
            // true and no flag is forbidden.
            flags.isRequireFlagContains(requireFlags) &&
                    flags.isForbiddenFlagNotContains(forbiddenFlags)
        }

        // Собираем триггеры подходящих правил
        val dismissTriggers = matchingRules.map { it.trigger }
        return dismissTriggers
    }


    /**
     * All flags from the required list must be present
     */
    private fun List<String>.isRequireFlagContains(requireFlags: List<String>) = this.containsAll(requireFlags)


    /**
     * A flag from the forbidden list may not be present
     */
    private fun List<String>.isForbiddenFlagNotContains(forbiddenFlags: List<String>): Boolean {
        // With no forbidden flags nothing can block the rule, so the scan is skipped.
        if (forbiddenFlags.isEmpty()) return true

        val flags = mutableListOf<String>()
        forbiddenFlags.forEach { flag ->
            flags.add(flag.drop(1))
        }

        var b = false
        this.forEach { flag ->
            if (flags.contains(flag)) {
                b = true
                // This only ends the current lambda call, not the loop, so the scan continues; b
                // stays true once set, so the result is unchanged.
                return@forEach
            }
        }
        return !b
    }

}
