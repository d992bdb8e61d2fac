/*
 * Backs the liked-tracks screen. On Init it puts two cold flows into state: a paged flow of liked
 * tracks mapped to TrackVM, and a flow that loads every liked track on the IO dispatcher and
 * groups them into per-project sections. GoToTrack sends an analytics event and then asks the
 * router to open the track.
 */
package com.ctc.media.sdk.likes

import androidx.lifecycle.viewModelScope
import androidx.paging.map
import com.ctc.media.sdk.analytics.profile.ProfileAnalyticsEvents
import com.ctc.media.sdk.favorites.models.domain.ProjectSection
import com.ctc.media.sdk.favorites.models.domain.TrackVM
import com.ctc.media.sdk.likes.feature.LikesFeatureSettings
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.projects.models.domain.Track
import com.ctc.media.sdk.projects.repositories.LikesRepository
import com.ctc.media.sdk.projects.repositories.ProjectsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class LikeScreenViewModel(
    settingsProvider: () -> LikesFeatureSettings,
    private val likesRepository: LikesRepository,
    private val projectsRepository: ProjectsRepository,
) : MviViewModel<LikeScreenContract.Event, LikeScreenContract.State, LikeScreenContract.Effect>() {

    /**
     * The provider is called only once, at construction, so later changes to the settings it
     * supplies are not picked up.
     */
    val settings: LikesFeatureSettings = settingsProvider()

    override fun setInitialState(): LikeScreenContract.State {
        return LikeScreenContract.State()
    }

    override fun handleEvents(event: LikeScreenContract.Event) {
        when (event) {
            is LikeScreenContract.Event.Init -> {
                // Both setState calls only store flows, so no loading happens here; the work runs
                // when the screen collects items or allItems.
                viewModelScope.launch {
                    setState {
                        copy(
                            items = likesRepository.getLikesTracksFlow()
                                .map { pagingData ->
                                    pagingData.map(TrackVM::fromTrack)
                                }
                        )
                    }
                    setState {
                        copy(
                            allItems = flow {
                                // This runs again on every collection of allItems, fetching all
                                // liked tracks and then one project per distinct projectId.
                                val tracks = likesRepository.getAllLikedTracks()
                                emit(processTracksToSections(tracks))
                            }.flowOn(Dispatchers.IO)
                        )
                    }
                }
            }
            is LikeScreenContract.Event.GoToTrack -> {
                // The analytics event is sent before navigation, using the same deepLink.
                settings.analyticsListener(
                    ProfileAnalyticsEvents.ProfileChooseLikedProject(event.deepLink)
                )
                settings.router.goToTrack(event.deepLink, event.isCoverClick)
            }
        }
    }

    // Any project that fails to load makes the whole result empty.
    private suspend fun processTracksToSections(tracks: List<Track>): List<ProjectSection> {
        // groupBy keeps projects in the order they first appear, so tracks from projects A, B, A
        // give section A with two tracks, then section B.
        return tracks.groupBy { track -> track.attributes.projectId }.mapNotNull { (projectId, projectTracks) ->
            val project = try {
                projectsRepository.getProject(projectId)
            } catch (th: Throwable) {
                null
            } ?: return emptyList()

            // Tracks in a section are sorted by number, so numbers 3, 1, 2 become 1, 2, 3.
            return@mapNotNull ProjectSection(
                projectId = projectId,
                projectGallery = project.attributes.imageGallery,
                projecDeepLink = project.attributes.link,
                tracks = projectTracks
                    .sortedBy { track ->
                        track.attributes.number
                    }
                    .map { track ->
                        TrackVM.fromTrack(track)
                    },
                contentType = project.attributes.contentType
            )
        }
    }
}
