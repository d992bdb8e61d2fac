/*
 * Mirrors a container bone's children as fragments. Setting the bone or the manager provider, or a
 * refresh call, schedules one sync on the main looper. sync compares the manager's bone-tagged
 * fragments with the children, adds or reuses fragments, binds them, shows or hides them, and
 * commits at once. If the manager has already saved its state, the navigator is parked in
 * NavigatorDelayedTransactions until executePendingTransactions runs.
 */
package pro.sollarex.bones.ui.delegates

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Spine
import pro.sollarex.bones.ui.FingerNavigatorInterface
import pro.sollarex.bones.ui.FragmentSibling
import pro.sollarex.bones.ui.SpineNavigatorInterface

/**
 * Keeps a container bone's fragments in step with its children: one fragment per child, tagged
 * with the child, shown while the child is on screen and hidden otherwise. A child whose seed is
 * a dialog fragment is shown as a dialog. Changes are applied on the main looper, together.
 */
abstract class BoneNavigator<T : Bone>(private val containerId: Int) {

    private var container: T? = null
    /**
     * True between a post and its run, so many requests made before the main looper gets to it
     * produce one sync.
     */
    private var scheduled = false

    open var bone: T
        get() = container ?: throw UninitializedPropertyAccessException("No bone is set yet")
        set(value) {
            container = value
            requestSync()
        }

    open var managerProvider: (() -> FragmentManager)? = null
        set(value) {
            field = value
            requestSync()
        }

    open var transactionSetup: ((Fragment) -> Unit)? = null

    internal fun requestSync() {
        if (scheduled) return
        scheduled = true
        mainHandler.post {
            scheduled = false
            sync()
        }
    }

    internal fun sync() {
        val container = container ?: return
        val manager = managerProvider?.invoke() ?: return
        if (manager.isDestroyed) return
        // A commit after the state is saved would throw, so the navigator is held for a later
        // sync.
        if (manager.isStateSaved) return NavigatorDelayedTransactions.hold(this)
        val children = container.children
        val transaction = manager.beginTransaction()
        // Only fragments tagged with the bone prefix that match no child are removed; other
        // fragments in the manager are left alone.
        manager.fragments
            .filter { fragment -> fragment.tag?.startsWith(BONE_TAG) == true && children.none { it.tag == fragment.tag } }
            .forEach { transaction.remove(it) }
        children.forEach { child ->
            val existing = manager.findFragmentByTag(child.tag)
            // A fragment found by the child's tag, such as one the system restored, is reused;
            // otherwise the seed makes a new one.
            val fragment = existing ?: child.seed()
            bind(fragment, child)
            if (existing == null) {
                // transactionSetup sees only newly added fragments.
                transactionSetup?.invoke(fragment)
                if (fragment is DialogFragment) transaction.add(fragment, child.tag)
                else transaction.add(containerId, fragment, child.tag)
            }
            // Dialogs are not shown or hidden here. For a finger [A, B], A is hidden and B is
            // shown.
            if (fragment !is DialogFragment) {
                if (container.shows(child)) transaction.show(fragment) else transaction.hide(fragment)
            }
        }
        transaction.commitNow()
    }

    @Suppress("UNCHECKED_CAST")
    private fun bind(fragment: Fragment, bone: Bone) {
        (fragment as? FragmentSibling<Bone>)?.bone = bone
        bone.sibling = fragment
    }

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
        val BONE_TAG = Bone.TAG_PREFIX
    }
}

class SpineNavigator<T : Spine>(containerId: Int) : BoneNavigator<T>(containerId), SpineNavigatorInterface<T> {

    override fun refreshUI() = requestSync()

    override fun clearFragments() {
        val manager = managerProvider?.invoke() ?: return
        val transaction = manager.beginTransaction()
        // Unlike sync, this removes every fragment, whether tagged by a bone or not.
        manager.fragments.forEach { transaction.remove(it) }
        transaction.commitNow()
    }
}

class FingerNavigator<T : Bone>(containerId: Int) : BoneNavigator<T>(containerId), FingerNavigatorInterface<T> {
    override fun onRefresh() = requestSync()
}

/** Navigators whose changes came while their fragment manager had saved its state. */
object NavigatorDelayedTransactions {
    /**
     * A set, so a navigator held twice syncs once.
     */
    private val held = mutableSetOf<BoneNavigator<*>>()

    internal fun hold(navigator: BoneNavigator<*>) {
        held += navigator
    }

    fun executePendingTransactions() {
        // Copying and then clearing lets a sync that has to hold again land in the emptied set.
        val navigators = held.toList()
        held.clear()
        navigators.forEach { it.sync() }
    }
}
