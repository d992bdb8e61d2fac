/*
 * Lets a navigator hand a fragment the bone it shows.
 */
package pro.sollarex.bones.ui

import pro.sollarex.bones.Bone

/** A fragment that shows [bone]; the navigators set it. */
interface FragmentSibling<T : Bone> {
    var bone: T
}
