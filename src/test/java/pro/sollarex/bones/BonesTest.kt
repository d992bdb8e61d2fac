/*
 * Robolectric tests for the bone tree. Screen is a leaf that records every primacy change and
 * whether it was orphaned. Stack and Tabs host their children in a HostFragment, and Root records
 * every tab switch and stack transition in one list. The tree tests drive the fixture below
 * directly, with no activity. The UI tests hand that same fixture to HostActivity through its
 * companion tree factory, so the factory must be set before the activity is built. They run the
 * main looper after each change because fragment work is posted to it.
 */
package pro.sollarex.bones

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present
import pro.sollarex.bones.extensions.processBackPress
import pro.sollarex.bones.extensions.show
import pro.sollarex.bones.persistance.BonePersisterInterface
import pro.sollarex.bones.statesstore.EmergencyPersister
import pro.sollarex.bones.statesstore.EmergencyPersisterInterface
import pro.sollarex.bones.ui.FingerNavigatorInterface
import pro.sollarex.bones.ui.FragmentSibling
import pro.sollarex.bones.ui.SpineNavigatorInterface
import pro.sollarex.bones.ui.delegates.FingerNavigator
import pro.sollarex.bones.ui.delegates.NavigatorDelayedTransactions
import pro.sollarex.bones.ui.delegates.Page
import pro.sollarex.bones.ui.delegates.SpineNavigator
import pro.sollarex.bones.ui.helpers.BoneDialogFragment

class Screen(val name: String, private val dialog: Boolean = false) : Phalanx() {
    val primacy = mutableListOf<Boolean>()
    var orphaned = false
    /**
     * Called when the bone needs a fragment: dialog screens get a ScreenDialog, which the dialog
     * test casts the sibling to, and all others get a ScreenFragment.
     */
    override val seed: Seed = { if (dialog) ScreenDialog() else ScreenFragment() }
    override fun onStateChange(state: BoneStateValue) {
        // The cast assumes every state delivered to a Screen is a Primacy; any other
        // BoneStateValue would throw ClassCastException here. Values are appended in arrival
        // order, so [true, false] means primary first and then not.
        primacy += (state as Primacy).value
    }
    override fun onOrphaned() {
        orphaned = true
    }
}

class ScreenFragment : Fragment(), FragmentSibling<Screen> by Page() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(inflater.context)
}

class ScreenDialog : BoneDialogFragment<Screen>(), FragmentSibling<Screen> by Page()

class Stack(root: Bone) : Finger(root) {
    override val seed: Seed = { HostFragment() }
}

class Tabs(vararg fingers: Bone) : Wrist(*fingers) {
    override val seed: Seed = { HostFragment() }
}

/**
 * Both listener callbacks append to the same list, so a test can check the order of wrist and
 * finger transitions together, as the tab test does with SWITCH then PUSH.
 */
class Root(root: Bone) : Spine(root), Finger.Listener, Wrist.Listener {
    val switches = mutableListOf<Any>()
    override fun phalanxSwitched(transition: Finger.TransitionType) {
        switches += transition
    }
    override fun fingerSwitched(transition: Wrist.TransitionType) {
        switches += transition
    }
}

/** Shows a finger's or a wrist's children in its own container. */
class HostFragment : Fragment(), FingerNavigatorInterface<Bone> by FingerNavigator(CONTAINER), BonePersisterInterface<Bone> {
    /**
     * The view's ID is CONTAINER, the same value given to FingerNavigator, so this view is the
     * navigator's target container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTAINER }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The provider is set only between onAttach and onDetach, so outside that window the
        // navigator has no fragment manager.
        managerProvider = { childFragmentManager }
    }
    override fun onDetach() {
        super.onDetach()
        managerProvider = null
    }
    override fun onSaveInstanceState(outState: Bundle) {
        // Fragment and BonePersisterInterface both declare this method, so Kotlin requires naming
        // which supertype to call; the persister writes into the bundle before the fragment's own
        // state is saved.
        super<BonePersisterInterface>.onSaveInstanceState(outState)
        super<Fragment>.onSaveInstanceState(outState)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Same pattern: the persister reads the bundle before Fragment.onCreate restores the child
        // fragments.
        super<BonePersisterInterface>.onCreate(savedInstanceState)
        super<Fragment>.onCreate(savedInstanceState)
    }
    companion object {
        const val CONTAINER = 0x0fff0001
    }
}

class HostActivity : FragmentActivity(),
    SpineNavigatorInterface<Root> by SpineNavigator<Root>(android.R.id.content),
    EmergencyPersisterInterface<HostActivity> by EmergencyPersister<HostActivity>() {

    init {
        // A bound reference, so getSupportFragmentManager runs each time the provider is called,
        // not in this initializer before the activity is set up.
        managerProvider = this::getSupportFragmentManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When emergencyLoad gives false, a tree is built from the factory; on a recreation
        // (non-null bundle) the fragments restored from the bundle are cleared before that.
        if (!emergencyLoad(savedInstanceState, this)) {
            if (savedInstanceState != null) clearFragments()
            bone = tree()
        }
        bone.sibling = this
        bone.active = true
        refreshUI()
    }

    override fun onResume() {
        super.onResume()
        emergencyUnpin()
        NavigatorDelayedTransactions.executePendingTransactions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        emergencyPin(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bone is read into a local before the lambda so saveBones receives this activity's
        // bone; the recreation test expects that same Root on the new activity, active again.
        val shown = bone
        shown.active = false
        saveBones { it.bone = shown }
    }

    companion object {
        /**
         * A global factory: the UI tests overwrite it with their fixture and nothing here resets
         * it, so a later activity in the same process builds from the last assigned factory.
         */
        var tree: () -> Root = { Root(Stack(Screen("home"))) }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonesTest {

    /**
     * JUnit builds a new instance per test, so each test gets a fresh tree: root, a Stack holding
     * tabs, and two tabs each holding one screen.
     */
    private val home = Screen("home")
    private val feed = Screen("feed")
    private val homeTab = Stack(home)
    private val feedTab = Stack(feed)
    private val tabs = Tabs(homeTab, feedTab)
    private val root = Root(Stack(tabs)).apply { active = true }

    /**
     * Runs the tasks queued on Robolectric's paused main looper, where fragment transactions are
     * posted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aStackPushesPopsAndReplacesItsScreens() {
        val details = Screen("details")
        val episode = Screen("episode")
        home.show(details)
        assertSame(details, homeTab.fingertip)
        // true came from activating the tree and false from being covered by details; the pushed
        // screen is primary and home is not even active.
        assertEquals(listOf(true, false), home.primacy)
        assertTrue(details.isPrimary && !home.isActive)

        homeTab.replace(item = episode, bone = details)
        assertSame(episode, homeTab.fingertip)
        assertTrue(details.orphaned)

        homeTab.push(Screen("more"))
        homeTab.popToRoot()
        assertSame(home, homeTab.fingertip)
        assertTrue(episode.orphaned && home.isPrimary)

        val fresh = Screen("fresh")
        homeTab.replace(newSeed = fresh)
        assertSame(fresh, homeTab.fingertip)
        assertTrue(home.orphaned && fresh.isPrimary)
        assertEquals(listOf(homeTab, tabs), fresh.parents.take(2))
    }

    @Test
    fun aPresentedBoneTakesPrimacyUntilItIsDismissed() {
        val dialog = Screen("dialog")
        feed.present(dialog)
        assertSame(dialog, root.skull)
        assertTrue(dialog.isPrimary && home.isActive && !home.isPrimary)

        dialog.dismiss()
        assertEquals(1, root.vertebrae.size)
        assertTrue(dialog.orphaned && home.isPrimary)
    }

    @Test
    fun aBackPressClosesTheTopmostThingFirstAndThenReachesTheActivity() {
        val details = Screen("details")
        home.show(details)
        home.present(Screen("dialog"))

        // false means the press was handled inside the tree: it closes the dialog first and leaves
        // details on the stack.
        assertFalse(root.processBackPress())
        assertEquals(1, root.vertebrae.size)
        assertSame(details, homeTab.fingertip)

        details.goBack()
        assertSame(home, homeTab.fingertip)

        // With only the root screen left, nothing in the tree handles the press, so true tells the
        // activity to take it.
        assertTrue(root.processBackPress())
        assertSame(home, homeTab.fingertip)
    }

    @Test
    fun switchingTabsMovesPrimacyAndTellsTheListeners() {
        tabs.activeBoneIndex = 1
        assertTrue(feed.isPrimary && feed.isActive)
        assertFalse(home.isActive || home.isPrimary)
        assertEquals(listOf(true, false), home.primacy)

        feed.show(Screen("details"))
        assertEquals(listOf<Any>(Wrist.TransitionType.SWITCH, Finger.TransitionType.PUSH), root.switches)
    }

    @Test
    fun theActiveBonesFragmentIsShownAndADialogBoneAsADialog() {
        // Must be set before the activity is built, since its onCreate may call the factory.
        HostActivity.tree = { root }
        Robolectric.buildActivity(HostActivity::class.java).setup()
        idle()
        val homeFragment = home.sibling as ScreenFragment
        assertSame(home, homeFragment.bone)
        assertTrue(homeFragment.isVisible)
        assertFalse((feed.sibling as ScreenFragment).isVisible)

        val details = Screen("details")
        home.show(details)
        idle()
        assertTrue((details.sibling as ScreenFragment).isVisible)
        assertFalse(homeFragment.isVisible)

        val dialog = Screen("dialog", dialog = true)
        home.present(dialog)
        idle()
        val dialogFragment = dialog.sibling as ScreenDialog
        // A dialog bone is shown as a dialog window rather than placed in a container.
        assertTrue(dialogFragment.dialog!!.isShowing)

        // Cancelling as a user would orphans the dialog bone and makes the stack holding tabs the
        // skull again.
        dialogFragment.dialog!!.cancel()
        idle()
        assertTrue(dialog.orphaned)
        assertSame(tabs.parentBone, root.skull)
    }

    @Test
    fun theTreeSurvivesTheActivityBeingRecreated() {
        HostActivity.tree = { root }
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        idle()
        home.show(Screen("details"))
        idle()
        val before = homeTab.fingertip.sibling

        controller.recreate()
        idle()
        assertSame(root, controller.get().bone)
        assertTrue(root.active)
        val after = homeTab.fingertip.sibling as ScreenFragment
        assertTrue(after !== before && after.isVisible)
        assertSame(homeTab.fingertip, after.bone)
    }
}
