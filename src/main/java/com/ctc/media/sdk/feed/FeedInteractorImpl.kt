/*
 * Turns the repository's paged feed into display-ready items by fetching each item's player config
 * and project at the same time and merging them into the item's track. Each mapped item also gets
 * a new random streaming session ID. The last viewed slot position is saved to and read from one
 * preference key, and that position is passed back into loadFeed to choose the paging start. Like
 * and favorite checks and changes go straight to their repositories.
 */
package com.ctc.media.sdk.feed

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.paging.PagingData
import androidx.paging.map
import com.ctc.media.sdk.feed.models.domain.Feed
import com.ctc.media.sdk.feed.repositories.FeedRepository
import com.ctc.media.sdk.player.provider.repositories.PlayerConfigRepository
import com.ctc.media.sdk.projects.repositories.FavoritesRepository
import com.ctc.media.sdk.projects.repositories.LikesRepository
import com.ctc.media.sdk.projects.repositories.ProjectsRepository
import com.ctc.media.sdk.utils.preferences.DataStorePreference
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.supervisorScope

internal class FeedInteractorImpl(
    private val feedRepository: FeedRepository,
    private val projectsRepository: ProjectsRepository,
    private val playerConfigRepository: PlayerConfigRepository,
    private val dataStore: DataStorePreference,
    private val likesRepository: LikesRepository,
    private val favoritesRepository: FavoritesRepository
) : FeedInteractor {

    /**
     * The mapping runs lazily per page as the paging flow is collected, so every enrichment
     * request happens during collection, not when this method is called.
     */
    override fun loadFeed(lastViewedSlotPosition: Int?): Flow<PagingData<Feed>> {
        return feedRepository.getFeedItems(lastViewedSlotPosition)
            .map { pagingData ->
                pagingData.map { feed ->
                    // A failed lookup yields null so that one item does not break the page.
                    val (playerConfig, project) = supervisorScope {
                        // The async blocks run concurrently inside supervisorScope, so one item's
                        // total wait is roughly the slower lookup rather than the sum.
                        val configRequest = async {
                            try {
                                playerConfigRepository.getPlayerConfig(feed.attributes.track.id)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                null
                            }
                        }
                        val projectRequest = async {
                            // With no projectId the block is skipped and the result is null, so no
                            // project request is made.
                            feed.attributes.projectId?.run {
                                try {
                                    projectsRepository.getProject(this)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    null
                                }
                            }
                        }
                        configRequest.await() to projectRequest.await()
                    }
                    // The project image replaces the track image only when present; for example, a
                    // failed project lookup keeps the feed's own image.
                    feed.copy(
                        attributes = feed.attributes.copy(
                            track = feed.attributes.track.copy(
                                playerTrackConfig = playerConfig,
                                image = project?.attributes?.imageGallery
                                    ?: feed.attributes.track.image
                            )
                        ),
                        streamingSessionId = UUID.randomUUID().toString()
                    )
                }
            }
    }

    override suspend fun saveLastViewedSlotPosition(slotPosition: Int) {
        // Writes under the same key that getLastViewedSlotPosition reads.
        dataStore.putInt(slotPosition, intPreferencesKey(LAST_VIEWED_SLOT))
    }

    override suspend fun getLastViewedSlotPosition(): Int? = dataStore.getInt(intPreferencesKey(LAST_VIEWED_SLOT))

    override suspend fun getIsProjectFavorited(projectId: Int) =
        favoritesRepository.getFavoriteForProject(projectId) != null

    override suspend fun getIsTrackLiked(trackId: Int): Boolean =
        likesRepository.getLikedTrack(trackId) != null

    override suspend fun putProjectInFavorite(projectId: Int) {
        favoritesRepository.putProjectInFavorite(projectId)
    }

    override suspend fun removeProjectFromFavorite(projectId: Int) {
        favoritesRepository.removeProjectFromFavorite(projectId)
    }

    override suspend fun likeTrack(trackId: Int) {
       likesRepository.likeProject(trackId)
    }

    override suspend fun unlikeTrack(trackId: Int) {
        likesRepository.unLikeProject(trackId)
    }

    companion object {
        /**
         * Changing this key would orphan positions already stored under the old name.
         */
        private const val LAST_VIEWED_SLOT = "last_viewed_slot_position"
    }
}
