/*
 * Drives the whole app in Robolectric. launch resets Compose's process-wide recomposer factory and
 * UI dispatcher for the current test's main looper, then builds MainActivity. Every other helper
 * reads the screen through the semantics trees of all the windows' compositions. idleUntil is the
 * one waiting loop: before checking its condition, it sends pending snapshot changes and measures
 * every root. The click helpers first idle past the buttons' one-second debounce. Fragments count
 * as shown by simple class name, resumed and not hidden, and the higher-level flows chain these
 * clicks and waits. launch must run before any helper that uses activity or controller.
 */
package com.ctc.media.stories_android

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.stories_android.features.project.navigation.ProjectFragment
import com.ctc.media.stories_android.screens.main.MainActivity
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.lorveren.ctc_android_adsdk.PlayerLayerView
import ru.lorveren.ctc_android_adsdk.PlayerState

/** The registration and sign-in sheet. */
const val SIGN_IN_SHEET = "RegistrationFlowBottomSheetFragment"

/**
 * The app as Android starts it (StoriesApp from the manifest, then MainActivity) against the
 * back-end stand-in, which the test class starts. The AppMetrica key comes from the setting that
 * pom.xml gives the tests (the first commit's key is a placeholder). The screen is read from the
 * compositions' own semantics, with no compose test rule: the rule's recomposer would run the
 * screens' effects off the main thread, where the app's own recomposer never runs them.
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class)
class AppHost {
    /**
     * Set by launch. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    /** Hands [intent] to the running activity, as Android does for a link while the app is open. */
    fun newIntent(intent: Intent) {
        // The controller delivers the intent to the activity's onNewIntent on the main looper.
        controller.newIntent(intent)
    }

    fun launch(intent: Intent? = null): AppHost {
        // Each test's windows compose on this test's main looper and choreographer (the app's
        // default dispatcher keeps the first test's, whose queued frames Robolectric drops), with
        // infinite animations stopped as the compose test rule stops them.
        WindowRecomposerPolicy.setFactory { root ->
            root.createLifecycleAwareWindowRecomposer(Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance()) + NoInfiniteAnimations)
        }
        // The process's AndroidUiDispatcher.Main (paged lists collect on it) is made once, on the
        // first test's choreographer; the dispatches that the last test left scheduled were dropped
        // with its looper's queue, and it would wait for them for ever.
        val uiDispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Writes a private field of the shared dispatcher through reflection. If the field is
        // missing, getDeclaredField throws NoSuchFieldException.
        fun reset(field: String, value: Any) =
            AndroidUiDispatcher::class.java.getDeclaredField(field).apply { isAccessible = true }.set(uiDispatcher, value)
        reset("choreographer", Choreographer.getInstance())
        // Clearing both flags lets the dispatcher schedule fresh dispatches instead of waiting on
        // ones that were dropped.
        reset("scheduledTrampolineDispatch", false)
        reset("scheduledFrameDispatch", false)
        // The stand-in's log of requests starts afresh with each launch.
        BackendStandIn.set("/test/requests", "", method = "DELETE")
        // setup runs create, start, post-create, resume and visible, so the first screen is
        // already composing when launch returns.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        return this
    }

    /** The compositions of every window. */
    private fun roots(): List<ViewRootForTest> = WindowManagerGlobal.getInstance().windowViews.flatMap { it.roots() }

    /**
     * Walks the view tree depth first and keeps every view that is itself a compose root.
     */
    private fun View.roots(): List<ViewRootForTest> =
        listOfNotNull(this as? ViewRootForTest) + ((this as? ViewGroup)?.children?.flatMap { it.roots() }.orEmpty())

    /**
     * Lets the main looper run until [done] holds. On the way, as the compose test rule does, state
     * changes are sent on (the app's snapshot manager keeps the first test's looper) and the
     * compositions measured and laid out as a drawn frame would (Robolectric draws none; lazy
     * lists compose their items then).
     */
    fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean) = BackendStandIn.idleUntil(timeoutMs) {
        // Sends pending snapshot changes so that recompositions get scheduled on this test's
        // looper.
        Snapshot.sendApplyNotifications()
        roots().forEach { it.measureAndLayoutForTest() }
        done()
    }

    /**
     * Pre-order walk: each node comes before its children.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The semantics nodes of every composition in every window; [merged] as a screen reader reads them. */
    private fun nodes(merged: Boolean): List<SemanticsNode> {
        return roots().flatMap {
            (if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode).all()
        }
    }

    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        /**
         * Throwing cancellation ends every infinite animation as soon as it starts, so the looper
         * can go idle.
         */
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
    }

    /**
     * Every Text value of the node, or an empty list when it has none.
     */
    fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The texts on screen, in every window. */
    fun texts(): List<String> = nodes(merged = false).flatMap { it.texts() }

    fun waitFor(text: String, timeoutMs: Long = 15_000) {
        // Waits first, then asserts. A timeout therefore fails with the texts actually on screen.
        idleUntil(timeoutMs) { text in texts() }
        assertTrue("\"$text\" not shown; the screen shows ${texts()}", text in texts())
    }

    /**
     * Uses merged nodes, so a button and its label count as one clickable node carrying the
     * label's text.
     */
    private fun clickables() = nodes(merged = true).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /** The semantics nodes in the shown [fragment]'s own view, merged, top to bottom. */
    fun nodes(fragment: String): List<SemanticsNode> {
        // Throws NoSuchElementException when no such fragment is shown. Only the fragment's own
        // view tree is searched.
        val view = fragments().first { it.shows(fragment) }.requireView()
        // Sorted by top edge, so index order follows the screen from top to bottom. Nodes with
        // equal tops keep tree order, because the sort is stable.
        return view.roots().flatMap { it.semanticsOwner.rootSemanticsNode.all() }.sortedBy { it.boundsInRoot.top }
    }

    /** The buttons without a text (icons) in the shown [fragment], top to bottom. */
    fun iconButtons(fragment: String) =
        nodes(fragment).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().isEmpty() }

    /** The square icon buttons of the shown [fragment]'s right-hand column (a player's), top to bottom. */
    fun sideButtons(fragment: String) =
        iconButtons(fragment).filter { it.boundsInRoot.left > 200 && it.size.width == it.size.height }

    /**
     * Clicks the [n]th button of the project player's controls: (info, when there is a trailer,)
     * sound, like, favourite, all episodes, share. The controls show as the project opens and on a
     * tap on the playing video, and hide after a while.
     */
    fun overlayButton(n: Int) {
        // Waits up to five seconds for the controls to show.
        idleUntil(5_000) { sideButtons("ProjectFragment").isNotEmpty() }
        // If the controls stayed hidden, tapping the fragment's first icon button brings them back
        // before the nth button is clicked.
        if (sideButtons("ProjectFragment").isEmpty()) click { iconButtons("ProjectFragment")[0] }
        click { sideButtons("ProjectFragment")[n] }
    }

    /** Types [text] into the shown [fragment]'s first (or [n]th) text field, as a keyboard would. */
    fun type(fragment: String, text: String, n: Int = 0) {
        // Only nodes with a SetText action are counted, so n counts text fields. An n past the end
        // throws.
        val field = nodes(fragment).filter { SemanticsActions.SetText in it.config }[n]
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    /** Opens project [projectId] from its link, once its first episode's stream is asked for. */
    fun openProject(projectId: Int) = apply {
        // Delivered through newIntent, like a link opened while the app is running.
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://project?projectId=$projectId")))
        // Waits until BackendStandIn logs the first episode's stream request. The path joins the
        // project id with 101, so project 1 asks for /media/1101.mpd.
        idleUntil { BackendStandIn.requested("GET /media/${projectId}101.mpd") }
    }

    /** Chooses episode [n] among all the opened project's episodes (a project [withTrailer] heads the controls with its info button). */
    fun chooseEpisode(n: Int, withTrailer: Boolean = false) {
        // The episodes button is index 3 of the side buttons, or 4 when a leading info button
        // shifts them along.
        overlayButton(if (withTrailer) 4 else 3)
        idleUntil { shows("EpisodesFragment") }
        // The episode is clicked through the text of its number.
        click("$n")
    }

    /** The last activity the app asked to start (Robolectric starts none, and hands the newest first), leaving out the permission dialog. */
    fun lastStartedActivity(): Intent =
        generateSequence { shadowOf(activity.application).nextStartedActivity }.first { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

    /** Hands the running activity the link the app last opened inside itself, as Android does for its single-top activity. */
    fun followLink() = newIntent(lastStartedActivity())

    /** Opens the profile's sign-in sheet. */
    fun openSignIn() {
        // The profile is opened through its own link before the sign-in button is clicked by its
        // text.
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        click("Войти")
    }

    /** Ticks the terms in the sign-in sheet the app shows (the sheet's last icon button). */
    fun acceptTerms() {
        idleUntil { shows(SIGN_IN_SHEET) }
        // The terms tick box is taken to be the sheet's lowest icon button, since the list is
        // sorted top to bottom.
        click { iconButtons(SIGN_IN_SHEET).last() }
    }

    /** Clicks the sign-in sheet's [n]th social sign-in: one row of icons, VK, OK, Mail and Yandex. */
    fun socialSignIn(n: Int) =
        click { iconButtons(SIGN_IN_SHEET).groupBy { it.boundsInRoot.top }.values.first { it.size == 4 }.sortedBy { it.boundsInRoot.left }[n] }

    /** The balance the purchase screen shows. */
    fun purchaseBalance() = nodes("PurchaseScreeFragment").flatMap { it.texts() }.let { it[it.indexOf("БАЛАНС") + 1] }

    /** Gives [email] in the sign-in sheet the app shows, its terms accepted. */
    fun enterEmail(email: String) {
        acceptTerms()
        type(SIGN_IN_SHEET, email)
        // Each step is a click by text, which waits for that text before clicking.
        click("Далее")
    }

    /** Registers [email] in the sign-in sheet the app shows: terms accepted, e-mail, password. */
    fun register(email: String) {
        enterEmail(email)
        waitFor("СОЗДАТЬ АККАУНТ")
        type(SIGN_IN_SHEET, "secret12")
        click("СОЗДАТЬ АККАУНТ")
        // Registration counts as finished once the sheet is no longer on screen.
        idleUntil { !shows(SIGN_IN_SHEET) }
    }

    /** Every view of every window. */
    fun allViews(): List<View> {
        // Depth first, each parent before its children.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() }.orEmpty())
        return WindowManagerGlobal.getInstance().windowViews.flatMap { it.all() }
    }

    /** The transaction of the payment page that the payment form shows (its URL carries the stand-in's payment page). */
    fun paymentTransaction(): Int {
        // Waits for the payment fragment, then reads the one WebView's last loaded URL. single
        // throws when there are no WebViews or several.
        idleUntil { shows("PaymentWebViewFragment") }
        // Decoded first, so an encoded payment path still matches the regex below.
        val url = Uri.decode(shadowOf(allViews().filterIsInstance<WebView>().single()).lastLoadedUrl)
        assertTrue(url, "payment-form" in url)
        // The digits after the first /payments/ give the transaction: a URL holding /payments/42/
        // yields 42. With no match, the !! throws.
        return Regex("/payments/(\\d+)").find(url)!!.groupValues[1].toInt()
    }

    /** Watches an ad from the shown purchase screen, until the balance changes. */
    fun watchAnAd() {
        // Remembers the balance text, so the final wait can tell when it has changed.
        val before = purchaseBalance()
        click("За просмотр рекламы")
        // The ad SDK shows the stand-in's VAST; its player (no video is decoded here) plays to the end.
        fun player() = allViews().filterIsInstance<PlayerLayerView>().firstOrNull { it.listener != null }
        idleUntil { player() != null }
        player()!!.let {
            // The states go straight to the listener in playing order: ready first, then played to
            // the end.
            it.listener!!.playerStateDidChanged(it, PlayerState.ReadyToPlay)
            it.listener!!.playerStateDidChanged(it, PlayerState.PlayedToTheEnd)
        }
        // Done once the purchase screen is back and shows a different balance text.
        idleUntil { shows("PurchaseScreeFragment") && purchaseBalance() != before }
    }

    /** Clicks what [pick] finds, once the buttons' one-second debounce has passed. */
    fun click(pick: () -> SemanticsNode) {
        // Runs 1.1 s of looper time, just past the one-second debounce, so the click is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        // pick runs after the wait, so it sees the nodes as they are by then. A node without
        // OnClick throws here.
        pick().config[SemanticsActions.OnClick].action!!.invoke()
        // Runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks what shows [text]. */
    fun click(text: String) {
        // The wait ensures the lookup below finds the text. The first merged clickable node
        // carrying it is clicked.
        waitFor(text)
        click { clickables().first { text in it.texts() } }
    }

    /** Clicks what shows [text] in the shown [fragment]. */
    fun click(text: String, fragment: String) {
        // Looked up again on each check, because the nodes change while the looper runs.
        fun target() = nodes(fragment).firstOrNull { text in it.texts() && SemanticsActions.OnClick in it.config }
        idleUntil { shows(fragment) && target() != null }
        click { target()!! }
    }

    fun fragments(): List<Fragment> {
        // Depth first through child fragment managers, each fragment before its children.
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        return activity.supportFragmentManager.all()
    }

    /** Whether this is a [fragment] on screen: resumed, and neither it nor a parent hidden (a tab in the background). */
    private fun Fragment.shows(fragment: String) =
        javaClass.simpleName == fragment && isResumed && generateSequence(this) { it.parentFragment }.none { it.isHidden }

    /** Whether a [fragment] is on screen. */
    fun shows(fragment: String) = fragments().any { it.shows(fragment) }

    /** The project of the project screen that has opened, once it is on screen (null unless exactly one is open). */
    fun openedProject(): Int? {
        // Waits until a project screen is on screen.
        idleUntil { shows("ProjectFragment") }
        // Null when no ProjectFragment or several are attached, or when its bone is null.
        return fragments().filterIsInstance<ProjectFragment>().singleOrNull()?.bone?.projectId
    }

    /** The app's dependency graph, as StoriesApp builds it. */
    val di get() = (activity.application as DIAware).di.direct

    /** The first run: the user agreement is accepted and the onboarding slides are gone through. */
    fun throughFirstRun(): AppHost {
        waitFor("ПРИНЯТЬ")
        // The agreement's checkbox is the smallest clickable without a text.
        click { clickables().filter { it.texts().isEmpty() }.minBy { it.size.width * it.size.height } }
        // Each click by text waits for that text first, so the onboarding slides are passed in the
        // order they appear.
        click("ПРИНЯТЬ")
        click("ДАЛЕЕ")
        waitFor("МОНЕТЫ")
        click("ДАЛЕЕ")
        click("ПОПРОБОВАТЬ")
        // The first run ends once the main screen's fragment is shown.
        idleUntil { shows("MainScreenWristFragment") }
        return this
    }
}
