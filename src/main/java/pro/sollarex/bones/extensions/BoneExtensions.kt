/*
 * Builds the navigation verbs on walks of the tree. lineage is the bone and its ancestors, nearest
 * first, and stepBack recurses into what is on screen before popping at its own level.
 */
package pro.sollarex.bones.extensions

import pro.sollarex.bones.Bone
import pro.sollarex.bones.Finger
import pro.sollarex.bones.Spine
import pro.sollarex.bones.Wrist

/** Presents [destination] modally, on top of the nearest spine. */
infix fun Bone.present(destination: Bone) {
    // With no spine in the lineage, nothing is presented.
    lineage().firstNotNullOfOrNull { it as? Spine }?.present(destination)
}

/** Opens [destination] inside the current tab: on top of the nearest finger, or presented where no finger holds this bone (a modal). */
fun Bone.show(destination: Bone) {
    lineage().firstNotNullOfOrNull { it as? Finger }?.push(destination) ?: present(destination)
}

/** The back step of the tree this bone is in: closes what is on top, as a back press does. */
fun Bone.goBack() {
    (parents.lastOrNull() ?: this).stepBack()
}

/** Closes this bone: takes it out of its stack or, where it can't go alone, its container. */
fun Bone.dismiss() {
    // A bone with no parent is left alone. If the bone is the root of its spine or finger, or sits
    // in any other container, the container is dismissed instead, and this can climb several
    // levels.
    when (val parent = parentBone ?: return) {
        is Spine -> if (parent.vertebrae.first() === this) parent.dismiss() else parent.remove(this)
        is Finger -> if (parent.root === this) parent.dismiss() else parent.popFrom(this)
        else -> parent.dismiss()
    }
}

fun Bone.dismiss(bone: Bone) = bone.dismiss()

/** Handles a back press from this bone down; false when the tree consumed it. */
fun Bone.processBackPress(): Boolean = !stepBack()

private fun Bone.lineage(): List<Bone> = listOf(this) + parents

/** Takes one step back in the part on screen, innermost first; false when there was none. */
private fun Bone.stepBack(): Boolean = when (this) {
    is Spine -> skull.stepBack() || (vertebrae.size > 1).also { if (it) remove(skull) }
    is Finger -> fingertip.stepBack() || (depth > 1).also { if (it) popFrom(fingertip) }
    is Wrist -> activeFinger.stepBack()
    else -> false
}
