/*
 * Stores the bone for a fragment that delegates FragmentSibling; reading it before it is set
 * throws.
 */
package pro.sollarex.bones.ui.delegates

import pro.sollarex.bones.Bone
import pro.sollarex.bones.ui.FragmentSibling

/** Holds the bone of a fragment that implements [FragmentSibling] by delegation. */
class Page<T : Bone> : FragmentSibling<T> {
    override lateinit var bone: T
}
