/*
 * Finger whose seed builds a new RootNavigationFingerFragment each time it is invoked.
 */
package com.ctc.media.stories_android.core.navigation.bones

import pro.sollarex.bones.Bone
import pro.sollarex.bones.Finger

class RootNavigationFinger(rootPhalanx: Bone) : Finger(rootPhalanx) {
    override val seed = { RootNavigationFingerFragment() }
}
