/*
 * Gives every node of the navigation tree its parent link, its fragment tag and sibling, and the
 * pass that spreads active and primary states down from a root. Containers override children,
 * shows and leads, and updateStates walks the tree with them. orphan tears a subtree down from its
 * leaves. changed is what a container runs after each change to its children: it notifies
 * listeners, recomputes states from the root spine, then refreshes its own navigator.
 */
package pro.sollarex.bones

import androidx.fragment.app.Fragment
import java.util.UUID
import pro.sollarex.bones.persistance.BoneShelf
import pro.sollarex.bones.ui.FingerNavigatorInterface
import pro.sollarex.bones.ui.SpineNavigatorInterface

/**
 * A node of the navigation tree. Leaves are [Phalanx] screens; [Spine], [Finger] and [Wrist] hold
 * other bones. The tree decides which bones are active (on screen) and which one is primary (on
 * the path the user is looking at); the navigators in `ui` show a fragment for each bone.
 */
abstract class Bone {

    typealias Seed = () -> Fragment

    /** Makes the fragment (or dialog fragment) that shows this bone. */
    abstract val seed: Seed

    /** Names this bone's fragment in its fragment manager. */
    internal val tag: String = TAG_PREFIX + UUID.randomUUID()

    /**
     * Set only by adopt and cleared by orphan, so it is null for the root and for a bone before it
     * is adopted or after it is removed.
     */
    var parentBone: Bone? = null
        internal set

    /** The ancestors, nearest first. */
    val parents: Array<Bone>
        get() = generateSequence(parentBone) { it.parentBone }.toList().toTypedArray()

    /** What shows this bone: its fragment, or the activity for the spine. */
    var sibling: Any? = null

    /** Keeps [sibling] when the bone leaves the screen or the tree. */
    var persistSibling: Boolean = false

    /**
     * Open so a subclass can react in its setter; updateStates writes it only when the value
     * really changes.
     */
    open var isActive: Boolean = false

    var isPrimary: Boolean = false
        private set

    open fun onStateChange(state: BoneStateValue) {}

    /** Called once the bone has left the tree. */
    open fun onOrphaned() {}

    internal open val children: List<Bone> get() = emptyList()

    /** Whether [child] is on screen while this bone is. */
    internal open fun shows(child: Bone): Boolean = true

    /** Whether [child] is on the primary path while this bone is. */
    internal open fun leads(child: Bone): Boolean = true

    internal fun adopt(child: Bone): Bone = child.also { it.parentBone = this }

    /**
     * Each child is active only if this bone is active and shows it, and primary only if this bone
     * is primary and leads to it. For example, under a finger holding [A, B], A gets false and
     * false, while B keeps the parent's flags. onStateChange fires only when primacy flips.
     */
    internal fun updateStates(active: Boolean, primary: Boolean) {
        val primacyChanged = isPrimary != primary
        isPrimary = primary
        if (isActive != active) isActive = active
        if (primacyChanged) onStateChange(Primacy(primary))
        children.forEach { child -> child.updateStates(active && shows(child), primary && leads(child)) }
    }

    /**
     * Children go first, so a subtree is torn down from its leaves. The bone is also dropped from
     * BoneShelf, so a saved key can no longer bring it back.
     */
    internal fun orphan() {
        children.forEach { it.orphan() }
        updateStates(active = false, primary = false)
        parentBone = null
        if (!persistSibling) sibling = null
        BoneShelf.forget(this)
        onOrphaned()
    }

    /**
     * After this container's children changed: tells the listeners among this bone and its
     * parents, recomputes the states from the root, and asks this container's navigator to
     * show the new children.
     */
    internal fun changed(notify: (Bone) -> Unit) {
        (listOf(this) + parents).forEach(notify)
        (parents.lastOrNull() ?: this).let { root -> if (root is Spine) root.updateStates(root.active, root.active) }
        refreshUi()
    }

    internal fun refreshUi() {
        when (val shownBy = sibling) {
            is SpineNavigatorInterface<*> -> shownBy.refreshUI()
            is FingerNavigatorInterface<*> -> shownBy.onRefresh()
        }
    }

    internal companion object {
        const val TAG_PREFIX = "bone:"
    }
}

abstract class BoneStateValue

/** The bone became primary (true) or stopped being primary (false). */
class Primacy(val value: Boolean) : BoneStateValue()

/** A plain screen. */
abstract class Phalanx : Bone()
