/*
 * Search destination whose seed builds a new SearchFragment on every call.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import pro.sollarex.bones.Phalanx

class SearchBone : Phalanx() {
    override val seed: () -> SearchFragment = { SearchFragment() }
}
