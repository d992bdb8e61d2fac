/*
 * Holds a fixed list of fingers, adopted once at construction; each given bone must be a Finger or
 * the cast throws. Changing activeBoneIndex runs changed, which moves active and primary to the
 * chosen finger.
 */
package pro.sollarex.bones

/**
 * Tabs: one finger per tab, only the one at [activeBoneIndex] on screen.
 */
abstract class Wrist(vararg fingers: Bone) : Bone() {

    interface Listener {
        fun fingerSwitched(transition: TransitionType)
    }

    enum class TransitionType { SWITCH }

    val fingers: List<Finger> = fingers.map { adopt(it) as Finger }

    var activeBoneIndex: Int = 0
        set(value) {
            // Setting the same index changes and notifies nothing.
            if (field == value) return
            field = value
            changed { (it as? Listener)?.fingerSwitched(TransitionType.SWITCH) }
        }

    internal val activeFinger: Finger get() = fingers[activeBoneIndex]

    override val children: List<Bone> get() = fingers

    override fun shows(child: Bone): Boolean = child === activeFinger

    override fun leads(child: Bone): Boolean = child === activeFinger
}
