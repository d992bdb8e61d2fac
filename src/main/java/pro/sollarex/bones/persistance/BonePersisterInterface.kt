/*
 * Saves a fragment's bone under its tag in the in-memory BoneShelf. When the fragment is
 * recreated, it takes the bone back and binds bone and sibling both ways.
 */
package pro.sollarex.bones.persistance

import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap
import pro.sollarex.bones.Bone
import pro.sollarex.bones.ui.FragmentSibling

/**
 * Lets a fragment find its bone again after it was recreated: the bone stays in memory and the
 * fragment's saved state holds its key. Implementors call both methods before the Fragment's own,
 * naming each supertype (`super<BonePersisterInterface>`, then `super<Fragment>`).
 */
interface BonePersisterInterface<T : Bone> : FragmentSibling<T> {

    fun onSaveInstanceState(outState: Bundle) {
        // Reading bone can throw while it is unset, as with a lateinit holder; then nothing is
        // saved.
        val bone = runCatching { bone }.getOrNull() ?: return
        outState.putString(BONE_KEY, BoneShelf.keep(bone))
    }

    @Suppress("UNCHECKED_CAST")
    fun onCreate(savedInstanceState: Bundle?) {
        // take removes the entry, so a key restores once. A bone orphaned in the meantime was
        // forgotten, so its key finds nothing and the fragment stays unbound.
        val bone = savedInstanceState?.getString(BONE_KEY)?.let(BoneShelf::take) ?: return
        this.bone = bone as T
        bone.sibling = this
    }

    private companion object {
        const val BONE_KEY = "pro.sollarex.bones.bone"
    }
}

/** The bones whose fragments saved their state, by key, until the fragments take them back. */
internal object BoneShelf {
    private val bones = ConcurrentHashMap<String, Bone>()

    fun keep(bone: Bone): String = bone.tag.also { bones[it] = bone }

    fun take(key: String): Bone? = bones.remove(key)

    fun forget(bone: Bone) {
        bones.remove(bone.tag)
    }
}
