/*
 * Holds a reward amount and a close callback that does nothing by default; seed references
 * RewardsDialogFragment.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import pro.sollarex.bones.Phalanx

class RewardsDialogBone(
    val rewardAmount: Int,
    val onClose: () -> Unit = {},
): Phalanx() {
    override val seed = ::RewardsDialogFragment
}
