/*
 * Builds the detail models for a project player screen from several repositories and forwards
 * like, favorite and viewing-history actions to them. ProjectInteractorImpl keeps no mutable state
 * of its own. It reads the user's subscription state and passes it into calculateTrackStatus for
 * each track it builds. The detail-building methods and the history send wrap their work in
 * runCatching, so repository exceptions and ProjectError values come back as a failed Result,
 * while the plain delegating methods let exceptions reach the caller. A history send that reports
 * full progress goes on to complete the project's rewards.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.errors.ProjectError
import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexSeasonDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.models.domain.calculateTrackStatus
import com.ctc.media.sdk.projects.repositories.FavoritesRepository
import com.ctc.media.sdk.projects.repositories.LikesRepository
import com.ctc.media.sdk.projects.repositories.ProjectsRepository
import com.ctc.media.sdk.projects.repositories.SeasonsRepository
import com.ctc.media.sdk.projects.repositories.TracksRepository
import com.ctc.media.sdk.rewards.RewardReceivePublisher
import com.ctc.media.sdk.rewards.repository.ProjectRewardsRepository
import com.ctc.media.sdk.subscription.repository.SubscriptionRepository
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory
import com.ctc.media.sdk.viewinghistory.repository.UserViewingHistoryRepository
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ProjectInteractorImpl(
    private val projectsRepository: ProjectsRepository,
    private val seasonsRepository: SeasonsRepository,
    private val tracksRepository: TracksRepository,
    private val likeRepository: LikesRepository,
    private val favoritesRepository: FavoritesRepository,
    private val appSettingsProvider: AppSettingsProvider,
    private val userSubscriptionRepository: SubscriptionRepository,
    private val userViewingHistoryRepository: UserViewingHistoryRepository,
    private val projectRewardsRepository: ProjectRewardsRepository,
) : ProjectInteractor {


    /**
     * Calls run one after another. The project, its seasons, the favorite lookup and the
     * subscription state are fetched first, then getTracks is called once per season, so a project
     * with three seasons makes three track requests.
     */
    override suspend fun getProjectDetails(projectId: Int): Result<ComplexProjectDetails> =
        runCatching {
            val project = projectsRepository.getProject(projectId)
            val seasons = seasonsRepository.getSeasons(projectId)
            // Throwing inside runCatching turns a project with no seasons into
            // Result.failure(SeasonEmptyError) rather than an empty details model.
            if (seasons.isEmpty()) throw ProjectError.SeasonEmptyError
            // A project counts as favorited when the repository returns any record for it, and as
            // not favorited when it returns null.
            val isFavorite = favoritesRepository.getFavoriteForProject(projectId) != null
            // Read once and reused for every track's status in every season.
            val userIsSubscriptor = userSubscriptionRepository.getSubscriptionActiveness()

            val complexSeasons = seasons.map { season ->
                val tracks = tracksRepository.getTracks(season.id)
                // A single season with no tracks fails the whole project, even when other seasons
                // have tracks.
                if (tracks.isEmpty()) throw ProjectError.TracksEmptyError
                ComplexSeasonDetails(
                    seasonId = season.id,
                    seasonNumber = season.attributes.number,
                    seasonTitle = season.attributes.title,
                    tracks = tracks.map { track ->
                        with(track) {
                            // isPlayed is always false here. Status is computed from the project's
                            // content type, and a null requiresPreviousPurchase becomes false.
                            ComplexTrackDetails(
                                trackId = id,
                                projectId = attributes.projectId,
                                seasonId = attributes.seasonId,
                                trackNumber = attributes.number,
                                trackRateId = attributes.trackRatesId,
                                isPlayed = false,
                                isWatched = attributes.viewedByUser,
                                status = calculateTrackStatus(
                                    attributes.isFree,
                                    project.attributes.contentType,
                                    userIsSubscriptor,
                                    attributes.purchasedByUser,
                                ),
                                type = attributes.type,
                                trackGallery = attributes.imageGallery,
                                requiresPreviousPurchase = if (attributes.requiresPreviousPurchase != null) attributes.requiresPreviousPurchase else false,
                                isFree = attributes.isFree,
                            )
                        }
                    }
                )
            }
            ComplexProjectDetails(
                projectId = projectId,
                projectName = project.attributes.title,
                description = project.attributes.description,
                seasons = complexSeasons,
                isFavorited = isFavorite,
                contentType = project.attributes.contentType,
                imageGallery = project.attributes.imageGallery,
            )
        }

    /**
     * The setting is a whole number of seconds; for example, 5 becomes a Duration of 5 seconds.
     */
    override suspend fun getPlayerOverlayTimeout(): Duration {
        val timeoutSeconds = appSettingsProvider.getPlayerOverlayVisibilityTimeoutSeconds()
        return timeoutSeconds.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Unlike getProjectDetails, this method never loads the project. The content type for the
     * status calculation comes from the caller, so the result is only as accurate as the
     * contentType passed in.
     */
    override suspend fun getTrackInfoExtended(
        projectId: Int,
        trackId: Int,
        contentType: ContentType,
    ): Result<ExtendedTrackInfo> =
        runCatching {
            val userIsSubscriptor = userSubscriptionRepository.getSubscriptionActiveness()
            val track = tracksRepository.getTrack(trackId)
            val complexTrackDetails = with(track) {
                ComplexTrackDetails(
                    trackId = id,
                    projectId = attributes.projectId,
                    seasonId = attributes.seasonId,
                    trackNumber = attributes.number,
                    trackRateId = attributes.trackRatesId,
                    isPlayed = false,
                    isWatched = attributes.viewedByUser,
                    status = calculateTrackStatus(
                        attributes.isFree,
                        contentType,
                        userIsSubscriptor,
                        attributes.purchasedByUser,
                    ),
                    type = attributes.type,
                    trackGallery = attributes.imageGallery,
                    requiresPreviousPurchase = if (attributes.requiresPreviousPurchase != null) attributes.requiresPreviousPurchase else false,
                    isFree = attributes.isFree,
                )
            }

            // A null flag counts as false, and subscribers are never blocked. So a flag of true
            // for a non-subscriber gives true, while the same flag for a subscriber gives false.
            val needsToWatchPreviousSequence: Boolean =
                (if (track.attributes.requiresPreviousPurchase != null) track.attributes.requiresPreviousPurchase else false) && !userIsSubscriptor
            // The previous track is looked up by projectId only when the gate applies, so other
            // callers make no extra request. Its id is what the caller receives as nextTrackId.
            val previousTrackId = if (needsToWatchPreviousSequence) {
                tracksRepository.getPreviousTrack(projectId).id
            } else null

            return@runCatching ExtendedTrackInfo(
                track = complexTrackDetails,
                requirePreviousPurchase = needsToWatchPreviousSequence,
                nextTrackId = previousTrackId,
            )

        }

    override suspend fun isProjectPlayerZoomByDefault(): Boolean {
        return appSettingsProvider.getProjectPlayerZoomByDefault()
    }

    /**
     * The trackId is passed unchanged to the repository's likeProject call, and unlikeTrack pairs
     * with it through unLikeProject.
     */
    override suspend fun likeTrack(trackId: Int) {
        likeRepository.likeProject(trackId)
    }

    override suspend fun unlikeTrack(trackId: Int) {
        likeRepository.unLikeProject(trackId)
    }

    override fun trackWasPurchased(trackId: Int) {
    }

    /**
     * A track counts as liked when the repository returns any record for it, and as not liked when
     * it returns null.
     */
    override suspend fun isLiked(trackId: Int): Boolean =
        likeRepository.getLikedTrack(trackId) != null


    override suspend fun putProjectToFavorite(projectId: Int) {
        favoritesRepository.putProjectInFavorite(projectId)
    }

    override suspend fun removeProjectFromFavorite(projectId: Int) {
        favoritesRepository.removeProjectFromFavorite(projectId)
    }

    override suspend fun sendTrackAsViewingHistory(projectId: Int, trackId: Int): Result<Unit> =
        runCatching {
            // getOrThrow rethrows a failed send, and the surrounding runCatching turns it back
            // into a failed Result, so the reward step is skipped.
            val projectProgress =
                userViewingHistoryRepository.sendTrackAsViewingHistory(projectId, trackId).getOrThrow()

            // A fully opened project earns its partner rewards
            if (projectProgress.tracksOpenProgress == 100)
                // Runs only when tracksOpenProgress equals exactly 100. It uses the projectId
                // reported in the progress rather than the argument, and each value the callback
                // receives is handed to RewardReceivePublisher.
                projectRewardsRepository.completeProject(projectProgress.projectId) {
                    RewardReceivePublisher.rewardWasReceived(it)
                }
        }

    /**
     * Delegates directly, without runCatching, so a null result or any exception comes straight
     * from the repository.
     */
    override suspend fun getViewingHistoryByProjectId(projectId: Int): ViewingHistory? =
        userViewingHistoryRepository.getViewingHistoryByProjectId(projectId)

}
