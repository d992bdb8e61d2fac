/*
 * A Phalanx subclass whose seed references the LoadingProgressFragment constructor.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import pro.sollarex.bones.Phalanx

class LoadingProgressBone: Phalanx() {
    override val seed = ::LoadingProgressFragment
}
