/*
 * Finger whose seed builds a fresh FingerNavigationFragment each time it is invoked.
 */
package com.ctc.media.stories_android.core.navigation.bones

import pro.sollarex.bones.Bone
import pro.sollarex.bones.Finger

class FingerNavigationBone(rootPhalanx: Bone) : Finger(rootPhalanx) {
    override val seed = { FingerNavigationFragment() }
}
