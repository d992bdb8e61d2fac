/*
 * Keeps a navigation stack of bones with the root at the bottom. Every change adopts the new
 * bones, orphans the removed ones topmost first, and ends in switched. switched notifies the
 * Finger listeners among this bone and its ancestors, recomputes states and refreshes the
 * navigator.
 */
package pro.sollarex.bones

/**
 * A navigation stack: only its top bone, [fingertip], is on screen.
 */
abstract class Finger(rootPhalanx: Bone) : Bone() {

    interface Listener {
        fun phalanxSwitched(transition: TransitionType)
    }

    enum class TransitionType { PUSH, POP, REPLACE }

    private val stack = mutableListOf(adopt(rootPhalanx))

    val fingertip: Bone get() = stack.last()

    override val children: List<Bone> get() = stack.toList()

    override fun shows(child: Bone): Boolean = child === fingertip

    override fun leads(child: Bone): Boolean = child === fingertip

    fun push(bone: Bone) {
        // A bone already in the stack is ignored, with no notification.
        if (bone in stack) return
        stack += adopt(bone)
        switched(TransitionType.PUSH)
    }

    fun popToRoot() {
        // Pops from the second bone up: for [R, A, B] it removes B, then A, leaving [R].
        if (stack.size > 1) popFrom(stack[1])
    }

    /** Replaces the whole stack with [newSeed] as its only bone. */
    fun replace(newSeed: Bone) {
        val removed = stack.toList()
        stack.clear()
        stack += adopt(newSeed)
        // A new seed that was already in the stack is kept, not orphaned.
        removed.reversed().forEach { if (it !== newSeed) it.orphan() }
        switched(TransitionType.REPLACE)
    }

    /** Puts [item] where [bone] stands in the stack. */
    fun replace(item: Bone, bone: Bone) {
        val index = stack.indexOf(bone)
        if (index < 0) return
        stack[index] = adopt(item)
        bone.orphan()
        switched(TransitionType.REPLACE)
    }

    /** Removes [bone] and everything above it; the root stays. */
    internal fun popFrom(bone: Bone) {
        val index = stack.indexOf(bone)
        // An index below 1 means the bone is absent or is the root, and then nothing changes.
        if (index < 1) return
        val removed = stack.subList(index, stack.size).toList()
        stack.removeAll(removed)
        removed.reversed().forEach { it.orphan() }
        switched(TransitionType.POP)
    }

    internal val root: Bone get() = stack.first()

    internal val depth: Int get() = stack.size

    private fun switched(transition: TransitionType) = changed { (it as? Listener)?.phalanxSwitched(transition) }
}
