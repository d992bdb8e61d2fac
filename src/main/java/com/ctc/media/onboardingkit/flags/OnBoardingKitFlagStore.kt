/*
 * Keeps each flag either in an in-memory list owned by this instance or in a string set under one
 * key of a private SharedPreferences file. setFlag first clears the flag from both places, then
 * adds it to the chosen scope, so after setFlag a flag is in only one scope. Every read merges
 * both sources afresh.
 */
package com.ctc.media.onboardingkit.flags

import android.content.Context

class OnBoardingKitFlagStore(context: Context): FlagStore {

    private val persistenceStoreName = "onBoardingKitStore"

    private val preferences =
        context.getSharedPreferences(persistenceStoreName, Context.MODE_PRIVATE)

    private val sessionFlagsStore = mutableListOf<String>()

    private val flagStateKey = "flag_state_key"

    /**
     * Session flags come first, and preferences are re-read on each access.
     */
    override val activeFlags: List<String>
        get() = sessionFlagsStore + getFlagsFromPersistence()

    override fun setFlag(flag: String, scope: FlagScope) {
        // Сбросим флаг на всякий случай
        clearFlag(flag)

        when (scope) {
            is FlagScope.Persistent -> {
                // The whole set is rewritten: read the stored names, add one, and store the full
                // set back.
                val flags = getFlagsFromPersistence() + listOf(flag)

                with(preferences.edit()) {
                    putStringSet(flagStateKey, flags.toSet())
                    commit()
                    apply()
                }
            }
            is FlagScope.Session -> {
                sessionFlagsStore.add(flag)
            }
        }
    }

    override fun clearFlag(flag: String) {
        clearSessionFlag(flag)
        clearPersistentFlag(flag)
    }

    override fun getFlag(flag: String): Boolean {
        return sessionFlagsStore.contains(flag) || getFlagsFromPersistence().contains(flag)
    }

    private fun clearSessionFlag(flag: String) {
        sessionFlagsStore.remove(flag)
    }

    private fun clearPersistentFlag(flag: String) {
        // The set is rewritten even when the flag was absent, so clearing a session-only flag
        // still writes preferences.
        val flags = getFlagsFromPersistence() - listOf(flag)

        with(preferences.edit()) {
            putStringSet(flagStateKey, flags.toSet())
            commit()
        }
    }

    /**
     * A missing key gives an empty list.
     */
    private fun getFlagsFromPersistence() = preferences.getStringSet(flagStateKey, setOf())?.toList() ?: listOf()

}
