/*
 * Drives GuideOverlayObserverImpl under Robolectric with one rule and a one-step guide, checking
 * when the step's overlay shows and which flags outlive an observer. The rule fires 'swipe_hint'
 * when 'screen:feed' is set and 'swipe_hint_shown' is not. The fake UI factory keeps the step's
 * onClose, so a test can close the step as a user would. Each observer() call builds a fresh
 * instance on the same application context, which is how the tests see which flags last across
 * sessions.
 */
package com.ctc.media.onboardingkit

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.onboardingkit.GuideOverlayObserverImpl.OverlayState
import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.onboardingkit.guide.Guide
import com.ctc.media.onboardingkit.guide.GuideStep
import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition
import com.ctc.media.onboardingkit.guide.ui.GuideUiFactory
import com.ctc.media.onboardingkit.rule.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideOverlayObserverTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Holds the onClose of the last UI the factory built. Calling it before any step has shown
     * runs the empty default.
     */
    private var close: () -> Unit = {}

    private val factory = object : GuideUiFactory {
        override fun createGuideUi(guideUI: GuideUI, growthDirection: GrowthDirection, onClose: () -> Unit): @Composable () -> Unit {
            close = onClose
            return {}
        }
    }

    /**
     * Closing the step sets 'swipe_hint_shown', which the rule's '!swipe_hint_shown' condition
     * then rules out.
     */
    private val swipeStep = GuideStep(
        trigger = "swipe_hint",
        guidePosition = GuidePosition.Relative(0.5f, 0.5f),
        growthDirection = GrowthDirection.upCenter,
        guideUI = GuideUI.Tooltip("Листайте вверх"),
        aftermatchFlags = listOf("swipe_hint_shown"),
    )

    private fun observer() = GuideOverlayObserverImpl(context, uiFactory = factory).apply {
        ruleFlowController.addRule(Rule("swipe_hint", listOf("screen:feed", "!swipe_hint_shown")))
        registerGuide(Guide(listOf(swipeStep)))
    }

    /** Sets the flag until the step's collector, started on another thread, has presented it. */
    private fun GuideOverlayObserverImpl.showsAfterSetting(flag: String): Boolean {
        // Polls at most 40 rounds of 50 ms each, about 2 s in all, before giving up with false.
        repeat(40) {
            setFlag(flag)
            Thread.sleep(50)
            if (overlayState is OverlayState.Presenting) return true
        }
        return false
    }

    @Test
    fun aRuleWhoseFlagsAreSetPresentsItsStepUntilClosed() {
        val observer = observer()
        observer.setFlag("screen:main")
        // 'screen:main' meets no condition of the rule, so after 200 ms the overlay is still
        // hidden.
        Thread.sleep(200)
        assertEquals(OverlayState.Hidden, observer.overlayState)

        assertTrue(observer.showsAfterSetting("screen:feed"))
        assertEquals(swipeStep, (observer.overlayState as OverlayState.Presenting).step)

        // Runs the step's onClose, which hides the overlay and sets the step's aftermatch flag.
        close()
        assertEquals(OverlayState.Hidden, observer.overlayState)
        assertTrue(observer.ruleFlowController.getFlag("swipe_hint_shown"))
    }

    @Test
    fun aClosedStepStaysClosedAcrossSessionsWhileSessionFlagsDoNot() {
        val first = observer()
        assertTrue(first.showsAfterSetting("screen:feed"))
        close()

        val next = observer()
        // 'screen:feed' was set without a scope and is gone in the new session. The aftermatch
        // flag set on close is still there, so the step stays hidden through the whole 2 s of
        // polling.
        assertFalse(next.ruleFlowController.getFlag("screen:feed"))
        assertFalse(next.showsAfterSetting("screen:feed"))

        next.clearFlag("swipe_hint_shown")
        assertTrue(next.showsAfterSetting("screen:feed"))
    }

    @Test
    fun aPersistentFlagIsKeptWhileASessionFlagIsNot() {
        // Two separate observers write the flags and a third reads them, so only what a scope
        // keeps beyond one instance is seen.
        observer().setFlag("intro_done", FlagScope.Persistent)
        observer().setFlag("screen:main", FlagScope.Session)

        val next = observer()
        assertTrue(next.ruleFlowController.getFlag("intro_done"))
        assertFalse(next.ruleFlowController.getFlag("screen:main"))
    }

    @Test
    fun aRemovedRuleNoLongerFires() {
        val controller = observer().ruleFlowController
        controller.removerRule(Rule("swipe_hint", listOf("screen:feed", "!swipe_hint_shown")))
        // With the rule removed, a flag set that used to trigger 'swipe_hint' yields no triggers.
        assertEquals(emptyList<String>(), controller.ruleEngine.evaluate(listOf("screen:feed")))
    }
}
