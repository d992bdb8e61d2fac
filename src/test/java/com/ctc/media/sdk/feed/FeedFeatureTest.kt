/*
 * Runs the video feed feature in a Robolectric activity against the back end that BackendStandIn
 * starts once for the class. The first test goes through the UI. It waits for the first project's
 * title, taps the tagged like and favourite buttons, and checks the SDK's repositories. It then
 * pages to the next project with a swipe, and finally stops the back end to watch a like fail.
 * Native graphics mode lets the window be drawn to a bitmap, so the like icon can be read off its
 * pixels. The second test checks the feed view model's player state on its own.
 */
package com.ctc.media.sdk.feed

import android.app.Activity
import android.app.Application
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.core.view.drawToBitmap
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.R
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.feed.feature.FeedFeatureSettings
import com.ctc.media.sdk.feed.feature.OverlayButtonSettings
import com.ctc.media.sdk.projects.feature.ActionButtonConfig
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.kodein.di.direct
import org.kodein.di.instance
import ru.lorveren.player_sdk.core.MediaEvent

/** The "for you" feed as the app shows it, against the back-end stand-in in stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class FeedFeatureTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Advances the main looper's clock by 1.1 s, just over the buttons' one-second window, so the
     * next click counts.
     */
    private fun pastDebounce() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))

    /** Whether [activity] shows the like button's active icon (the coin's solid yellow at its centre). */
    private fun likeShown(activity: Activity): Boolean {
        val centre = compose.onNodeWithTag("like").fetchSemanticsNode().boundsInWindow.center
        // Bounds in the window match the decor view's bitmap coordinates. The centre pixel is
        // compared to the active icon's ARGB value as an Int.
        return activity.window.decorView.drawToBitmap().getPixel(centre.x.toInt(), centre.y.toInt()) == 0xFFFFC107.toInt()
    }

    @Test
    fun theFeedPagesThroughV2FeedAndSendsLikesAndFavourites() {
        val sdk = BackendStandIn.signedInSdk("feed-user")
        // Renders each project's name as text, which is how the waits below find a project on
        // screen.
        val feature = sdk.features.videoFeed {
            projectInfo = { BasicText(it.projectName) }
            buttonsSettings = OverlayButtonSettings(
                likeButton = ActionButtonConfig(inactiveIcon = R.drawable.ic_list_sdk, activeIcon = R.drawable.coin, hintAnchorModifier = Modifier.testTag("like")),
                favoriteButtonConfig = ActionButtonConfig(inactiveIcon = R.drawable.ic_list_sdk, hintAnchorModifier = Modifier.testTag("favourite")),
            )
        }
        // setup brings the activity to resumed before the feature's content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent { feature.Content() } }

        compose.waitUntil(15_000) { compose.onAllNodesWithText("Тайна старого маяка").fetchSemanticsNodes().isNotEmpty() }
        // The buttons ignore taps within a second of start-up or of the last tap (uptime clock).
        pastDebounce()
        compose.onNodeWithTag("like").performClick()
        compose.onNodeWithTag("favourite").performClick()
        // The first project shown is expected to carry track 1101 of project 1, the ids the
        // repositories are checked for below.
        val likes = sdk.repositores.likeRepository
        val favourites = sdk.repositores.favoritesRepository
        compose.waitUntil(15_000) {
            // Repository reads run inside runBlocking in the polling condition, for up to 15 s,
            // until both the like and the favourite are stored.
            runBlocking { likes.getLikedTrack(1101) != null && favourites.getFavoriteForProject(1) != null }
        }

        // The next click unlikes only once the screen shows the like, which the view model reports after its own check.
        compose.waitUntil(15_000) { likeShown(activity) }
        pastDebounce()
        compose.onNodeWithTag("like").performClick()
        compose.waitUntil(15_000) { runBlocking { likes.getLikedTrack(1101) == null } }

        compose.waitForIdle()
        // Drags from 90% of the root's height to just below its top over 300 ms, paging the feed
        // to the next project.
        compose.onRoot().performTouchInput { swipeUp(startY = bottom * 0.9f, endY = top + 1f, durationMillis = 300) }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Кухня на двоих").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Кухня на двоих").assertExists()
        // Paging leaves both choices as they were: the like stays removed and the favourite of
        // project 1 stays.
        assertNull(runBlocking { likes.getLikedTrack(1101) })
        assertNotNull(runBlocking { favourites.getFavoriteForProject(1) })

        // With the back end gone, a click on the like fails, and the screen shows what the view model then finds: no like.
        pastDebounce()
        compose.onNodeWithTag("like").performClick()
        compose.waitUntil(15_000) { likeShown(activity) }
        // From here on, requests to the back end fail for the rest of this class.
        BackendStandIn.stop()
        pastDebounce()
        compose.onNodeWithTag("like").performClick()
        compose.waitUntil(15_000) { !likeShown(activity) }
    }

    @Test
    fun theFeedShowsWhetherThePlayerPlays() {
        val sdk = StoriesSdk(context = ApplicationProvider.getApplicationContext(), authRequiredAction = {})
        // Takes FeedViewModel straight from the feature's DI container, passing default
        // FeedFeatureSettings through the factory argument, so no UI or back end is involved.
        val feed = sdk.features.videoFeed {}.di.direct.instance<() -> FeedFeatureSettings, FeedViewModel>(arg = { FeedFeatureSettings() })
        feed.dispatch(MediaEvent.MediaStarted)
        // Asserting right after dispatch relies on dispatch updating the view state before it
        // returns.
        assertTrue(feed.viewState.value.playerState.isPlaying)
        feed.dispatch(MediaEvent.MediaPaused)
        assertFalse(feed.viewState.value.playerState.isPlaying)
    }
}
