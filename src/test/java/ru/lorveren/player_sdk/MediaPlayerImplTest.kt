/*
 * Tests that MediaPlayerImpl keeps the wrapped player's playlist, read through player.player, in
 * step with its playbackQueue. The playlist is filled on Prepare and updated on later add, remove
 * and set. Each episode's URI ends in its track ID, so playerUris shows the playlist order as file
 * names.
 */
package ru.lorveren.player_sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.lorveren.player_sdk.core.MediaEvent
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.MediaPlayerImpl
import ru.lorveren.player_sdk.core.PlaybackQueue
import ru.lorveren.player_sdk.core.PlayerAction
import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayerImplTest {

    private val player = MediaPlayerImpl(ApplicationProvider.getApplicationContext())
    private val events = mutableListOf<MediaEvent>()

    private fun episode(trackId: Int) = MediaContent(
        uri = "http://127.0.0.1:9/tracks/$trackId.m3u8",
        mediaType = MediaType.HLS_NO_DRM,
        projectId = "project-1",
        trackId = trackId,
    )

    private val playerUris
        get() = (0 until player.player.mediaItemCount).map {
            player.player.getMediaItemAt(it).localConfiguration!!.uri.lastPathSegment
        }

    /**
     * Releases the player after each test, since each test builds a new one.
     */
    @After
    fun release() = player.release()

    @Test
    fun theQueueDrivesThePlayersPlaylistInItsOrder() {
        val actions = mutableListOf<PlaybackQueue.QueueAction>()
        player.playbackQueue.setToQueue(episode(1), episode(2))
        player.setEventsListener(object : MediaPlayer.MediaEventsListener {
            override fun dispatch(event: MediaEvent) {
                events += event
            }
        })
        player.send(PlayerAction.Prepare)
        assertEquals(listOf("1.m3u8", "2.m3u8"), playerUris)
        assertTrue(MediaEvent.MediaPlayerPrepared in events)

        player.playbackQueue.observeQueue { actions += it }
        player.playbackQueue.addToQueue(episode(3))
        // A new but equal episode(2) is passed, so removal is expected to match by equality, not
        // identity.
        player.playbackQueue.removeFromQueue(episode(2))
        assertEquals(listOf(episode(1), episode(3)), player.playbackQueue.videos)
        // After adding 3 the queue is [1, 2, 3], so removing 2 reports index 1; this is the second
        // action the observer recorded.
        assertEquals(1, (actions[1] as PlaybackQueue.QueueAction.RemoveFromQueue).itemIndex)
    }

    @Test
    fun thePlayerFollowsQueueChangesAfterItIsPrepared() {
        player.playbackQueue.setToQueue(episode(1), episode(2))
        player.send(PlayerAction.Prepare)
        player.playbackQueue.addToQueue(episode(3))
        player.playbackQueue.removeFromQueue(episode(2))
        assertEquals(listOf("1.m3u8", "3.m3u8"), playerUris)
        // Each item keeps its track ID in the metadata extras, so the second item is episode 3.
        assertEquals(3, player.player.getMediaItemAt(1).mediaMetadata.extras!!.getInt(MediaContent.TRACK_ID_EXTRAS_KEY))

        player.playbackQueue.setToQueue(episode(4))
        // setToQueue replaces the whole playlist rather than appending.
        assertEquals(listOf("4.m3u8"), playerUris)
    }

    @Test
    fun nextAndPreviousReportWhetherAnotherEpisodeFollows() {
        player.playbackQueue.setToQueue(episode(1), episode(2), episode(3))
        player.setEventsListener(object : MediaPlayer.MediaEventsListener {
            override fun dispatch(event: MediaEvent) {
                events += event
            }
        })
        player.send(PlayerAction.Prepare)
        // Drops the events from preparing, so only those from navigation are counted.
        events.clear()

        // Three items: next moves 0 to 1 to 2, and previous moves back to 1 and 0. Across the four
        // steps, only one CanNext and then one CanPrev are expected.
        player.send(PlayerAction.PlayNext)
        player.send(PlayerAction.PlayNext)
        player.send(PlayerAction.PlayPrev)
        player.send(PlayerAction.PlayPrev)

        assertEquals(0, player.player.currentMediaItemIndex)
        assertEquals(listOf(MediaEvent.CanNext, MediaEvent.CanPrev), events.filter { it == MediaEvent.CanNext || it == MediaEvent.CanPrev })
    }
}
