/*
 * Describes the two navigator roles that Bone.refreshUi recognises in a sibling: an activity
 * showing a spine, and a fragment showing a container's children.
 */
package pro.sollarex.bones.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Spine

/** An activity that shows a [Spine]: its bones' fragments go into its fragment manager. */
interface SpineNavigatorInterface<T : Spine> {
    var bone: T
    /**
     * A function rather than a manager, so it is asked again whenever a manager is needed.
     */
    var managerProvider: (() -> FragmentManager)?

    /** Shows a fragment for each bone of the spine, as the tree now stands. */
    fun refreshUI()

    /** Removes every fragment, e.g. those restored for a tree that is lost. */
    fun clearFragments()
}

/** A fragment that shows the children of a container bone (a finger or tabs) in a child container. */
interface FingerNavigatorInterface<T : Bone> : FragmentSibling<T> {
    var managerProvider: (() -> FragmentManager)?

    /** Called on each fragment added for a child bone, before it is committed. */
    var transactionSetup: ((Fragment) -> Unit)?

    /** Shows the children as the tree now stands. */
    fun onRefresh()
}
