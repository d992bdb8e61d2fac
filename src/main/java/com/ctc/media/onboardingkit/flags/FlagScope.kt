/*
 * Two-value sealed tag that tells FlagStore.setFlag where a flag is kept.
 */
package com.ctc.media.onboardingkit.flags

sealed class FlagScope {
    data object Session: FlagScope()

    data object Persistent: FlagScope()
}
