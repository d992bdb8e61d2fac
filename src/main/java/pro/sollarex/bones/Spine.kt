/*
 * Keeps the activity-level stack: a root bone and the bones presented over it. present and remove
 * adopt or orphan a bone, then run changed with a Spine listener callback.
 */
package pro.sollarex.bones

/**
 * The root of the tree, shown by an activity: [root] with the bones presented over it (modals,
 * dialogs) on top. All of them are on screen; the top one, [skull], is primary.
 */
open class Spine(root: Bone) : Bone() {

    interface Listener {
        fun boneSwitched(transition: TransitionType)
    }

    enum class TransitionType { PRESENT, DISMISS }

    private val stack = mutableListOf(adopt(root))

    /** The stack, root first. */
    val vertebrae: Array<Bone> get() = stack.toTypedArray()

    val skull: Bone get() = stack.last()

    /** Set by the activity while it shows the tree. */
    var active: Boolean = false
        /**
         * Hiding drops the sibling unless it is persisted, and the whole tree's states follow the
         * flag. Only showing asks the navigator to refresh.
         */
        @JvmName("setShownByActivity") set(value) {
            field = value
            if (!value && !persistSibling) sibling = null
            updateStates(value, value)
            if (value) refreshUi()
        }

    override val seed: Seed = { throw IllegalStateException("A spine is shown by its activity") }

    override val children: List<Bone> get() = stack.toList()

    /**
     * shows is not overridden, so every vertebra is active while the spine is, but only the skull
     * is primary.
     */
    override fun leads(child: Bone): Boolean = child === skull

    internal fun present(bone: Bone) {
        if (bone in stack) return
        stack += adopt(bone)
        changed { (it as? Listener)?.boneSwitched(TransitionType.PRESENT) }
    }

    /** Removes [bone], the root aside; what was presented over it stays (a screen may present the next one, then close). */
    internal fun remove(bone: Bone) {
        // The root and bones not in the stack are ignored.
        if (stack.indexOf(bone) < 1) return
        stack.remove(bone)
        bone.orphan()
        changed { (it as? Listener)?.boneSwitched(TransitionType.DISMISS) }
    }
}
