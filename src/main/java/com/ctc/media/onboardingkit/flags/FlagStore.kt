/*
 * Contract for setting, clearing and checking named string flags, plus one combined list of
 * current flags.
 */
package com.ctc.media.onboardingkit.flags

interface FlagStore {

    /**
     * Имеющиеся флаги(постоянные и из сессии)
     * */
    val activeFlags : List<String>

    fun setFlag(flag: String, scope: FlagScope)

    fun clearFlag(flag: String)

    fun getFlag(flag: String) : Boolean

}
