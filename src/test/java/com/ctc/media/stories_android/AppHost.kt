package com.ctc.media.stories_android

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.stories_android.screens.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as Android starts it (StoriesApp from the manifest, then MainActivity) against the
 * back-end stand-in, which the test class starts. The AppMetrica key comes from the setting that
 * pom.xml gives the tests (the first commit's key is a placeholder).
 */
class AppHost(private val compose: ComposeTestRule) {
    lateinit var activity: MainActivity

    fun launch(intent: Intent? = null): AppHost {
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return this
    }

    /** The texts on screen, in every window. */
    fun texts(): List<String> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { it.all() }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
    }

    fun waitFor(text: String, timeoutMs: Long = 15_000) {
        BackendStandIn.idleUntil(timeoutMs) { text in texts() }
        assertTrue("\"$text\" not shown; the screen shows ${texts()}", text in texts())
    }

    /** Clicks what shows [text], once the buttons' one-second debounce has passed. */
    fun click(text: String) {
        waitFor(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        compose.onAllNodes(hasClickAction() and hasText(text)).onFirst().performClick()
    }

    fun fragments(): List<Fragment> {
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        return activity.supportFragmentManager.all()
    }

    /** The first run: the user agreement is accepted and the onboarding slides are gone through. */
    fun throughFirstRun(): AppHost {
        waitFor("ПРИНЯТЬ")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        // The agreement's checkbox is the clickable without a text.
        compose.onAllNodes(hasClickAction() and !hasText("ПРИНЯТЬ")).onFirst().performClick()
        click("ПРИНЯТЬ")
        click("ДАЛЕЕ")
        waitFor("МОНЕТЫ")
        click("ДАЛЕЕ")
        click("ПОПРОБОВАТЬ")
        BackendStandIn.idleUntil { fragments().any { it.javaClass.simpleName == "MainScreenWristFragment" } }
        return this
    }
}
