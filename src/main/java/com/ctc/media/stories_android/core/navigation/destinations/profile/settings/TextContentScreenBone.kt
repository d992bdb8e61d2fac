/*
 * Navigation node holding an Int title and a URL, seeding TextContentScreenFragment.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.settings

import pro.sollarex.bones.Phalanx

class TextContentScreenBone(val title: Int, val url: String) : Phalanx() {

    override val seed: () -> TextContentScreenFragment = ::TextContentScreenFragment
}
