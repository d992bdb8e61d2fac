/*
 * Fills the profile's three lists (likes, favourites and viewing history) and checks each one's
 * empty and filled state. The helpers make one round trip per list. open follows a deep link and
 * waits for the screen, openFirst clicks the list's largest clickable node and returns the project
 * that opened, and back presses system back. Likes and favourites are reached by link, and viewing
 * history by its label on the profile.
 */
package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.StoriesSdk
import androidx.compose.ui.semantics.SemanticsActions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance

/** The profile's likes, favourites and viewing history, from the app's start, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class ProfileListsFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    private fun AppHost.open(link: String, screen: String) {
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idleUntil { shows(screen) }
    }

    private fun AppHost.back() = activity.onBackPressedDispatcher.onBackPressed()

    /** Opens the [list]'s first item (its poster, the largest button) and gives the project that it opens. */
    private fun AppHost.openFirst(list: String): Int? {
        // Picks the clickable node with the largest area; the result is null while the list has
        // none.
        fun poster() = nodes(list).filter { SemanticsActions.OnClick in it.config }.maxByOrNull { it.size.width * it.size.height }
        // Waits until the largest button is over 100 px tall, so a small icon does not pass for
        // the poster while the list loads. A null node counts as height 0.
        idleUntil { (poster()?.size?.height ?: 0) > 100 }
        click { poster()!! }
        // The project is read first and back is pressed afterwards. This leaves the app on the
        // list, for the caller's own back.
        return openedProject().also { back() }
    }

    @Test
    fun eachListShowsItsEmptyState() {
        val app = AppHost().launch().throughFirstRun()
        app.open("stories://me/favorites", "FavoritesProjectScreenFragment")
        app.waitFor("Избранное пусто")
        app.back()
        app.open("stories://me/likes", "LikeScreenFragment")
        app.waitFor("Лайков пока нет")
        app.back()
        app.click("История просмотров")
        app.waitFor("История пуста")
    }

    @Test
    fun likedFavouritedAndWatchedProjectsAreListedAndOpen() {
        val app = AppHost().launch().throughFirstRun()
        val sdk = app.di.instance<StoriesSdk>()
        runBlocking {
            // The lists are filled through the SDK before they are opened. Track 2101 is liked,
            // project 3 is favourited and project 4's track 4101 is recorded as watched. The
            // assertions below expect each list's poster to open that project, which is 2, 3 and
            // 4.
            sdk.repositores.likeRepository.likeProject(2101)
            sdk.repositores.favoritesRepository.putProjectInFavorite(3)
            sdk.repositores.userViewingHistoryRepository.sendTrackAsViewingHistory(4, 4101).getOrThrow()
        }
        app.open("stories://me/likes", "LikeScreenFragment")
        assertEquals(2, app.openFirst("LikeScreenFragment"))
        // openFirst already went back from the project, so this second back leaves the list.
        app.back()
        app.open("stories://me/favorites", "FavoritesProjectScreenFragment")
        assertEquals(3, app.openFirst("FavoritesProjectScreenFragment"))
        app.back()
        app.click("История просмотров")
        app.idleUntil { app.shows("ViewingHistoryScreenFragment") }
        assertEquals(4, app.openFirst("ViewingHistoryScreenFragment"))
    }
}
