/*
 * Drives the all-episodes view model from sdk.features.allEpisodes with fixed screen data: two
 * seasons, the second holding one played episode and one blocked episode. Each event is sent with
 * setEvent, and the main looper is idled after it so the work the event starts there can run. The
 * test then checks the selected season, the listed episodes, and the order of clicks and hints
 * reported to the delegates.
 */
package com.ctc.media.sdk.feature

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.feature.allepisodes.EpisodesScreenContract.Event
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeScreenData
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeVO
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeature
import com.ctc.media.sdk.feature.allepisodes.feature.SeasonVO
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpisodesFeatureTest {

    /**
     * isWatched is always false here; only played and status change between episodes.
     */
    private fun episode(id: Int, number: Int, status: TrackStatus, played: Boolean = false) =
        EpisodeVO(id, TrackType.EPISODE, number, isPlayed = played, isWatched = false, trackStatus = status)

    private val screenData = EpisodeScreenData(
        projectId = 1,
        seasons = listOf(
            SeasonVO(1, 11, listOf(episode(1101, 1, TrackStatus.open), episode(1102, 2, TrackStatus.open))),
            SeasonVO(2, 12, listOf(episode(1201, 1, TrackStatus.open, played = true), episode(1202, 2, TrackStatus.blocked))),
        )
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theScreenOpensOnThePlayingSeasonAndAClickReachesTheHostWithItsHint() {
        val clicked = mutableListOf<Int>()
        val hints = mutableListOf<String>()
        val sdk = StoriesSdk(context = ApplicationProvider.getApplicationContext(), authRequiredAction = {})
        val vm = sdk.features.allEpisodes {
            screenData = this@EpisodesFeatureTest.screenData
            clickDelegate = object : EpisodesFeature.AllEpisodesClickDelegate {
                override fun onEpisodeClick(trackId: Int) { clicked += trackId }
            }
            overlayHintDelegate = object : EpisodesFeature.OverlayHintDelegate {
                override fun markEpisodeHintAsShown() { hints += "episode" }
                override fun markBlockedEpisodeHintAsShown() { hints += "blocked" }
            }
        }.vm
        // Runs the work queued during setup before Init is sent.
        idle()

        vm.setEvent(Event.Init); idle()
        // Index 1 is expected because that season holds the played episode 1201.
        assertEquals(1, vm.viewState.value.selectedSeasonIndex)
        assertEquals(listOf(1201, 1202), vm.viewState.value.episodes.map { it.id })

        // Selecting index 0 switches the list to the first season's episodes.
        vm.setEvent(Event.SeasonClick(0)); idle()
        assertEquals(listOf(1101, 1102), vm.viewState.value.episodes.map { it.id })

        // The blocked 1202 is clicked, then the open 1101; both are expected to reach
        // onEpisodeClick, and each marks its own hint, "blocked" then "episode".
        vm.setEvent(Event.EpisodeClick(1202)); idle()
        vm.setEvent(Event.EpisodeClick(1101)); idle()
        assertEquals(listOf(1202, 1101), clicked)
        assertEquals(listOf("blocked", "episode"), hints)
    }
}
