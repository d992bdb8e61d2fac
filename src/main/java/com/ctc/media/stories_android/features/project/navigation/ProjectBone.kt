/*
 * Builds the SDK project feature and acts as its navigation host. The builder points the feature's
 * navigation, purchase, hint, lifecycle and reminder delegates back at this bone, then answers
 * each callback by presenting another bone, such as a trailer, episode list, purchase screen,
 * dialog or advert. Android pause and resume become LifecycleEvent posts on the bone's own
 * coroutine context. Activation and orphaning switch the shared PlayerStateHolder and set guide
 * overlay flags. Purchase callbacks run in a separate boneScope, which onOrphaned cancels, so they
 * stop once the bone leaves the tree.
 */
package com.ctc.media.stories_android.features.project.navigation

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.asStoriesAnalyticEvent
import com.ctc.media.analytics.events.mindbox.MindboxContentShareEvent
import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.projectShareLink
import com.ctc.media.domain.features.reminder.controllers.RemindEventController
import com.ctc.media.domain.useCase.ShareProjectDelegate
import com.ctc.media.onboardingkit.KeyValueUiPositionStorage
import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.onboardingkit.modifiers.hintAnchor
import com.ctc.media.sdk.ProjectNavigation
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.advert.AdvertTrackType
import com.ctc.media.sdk.advert.models.AdvertDisplayConfig
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.feature.allepisodes.feature.toSeasonScreenData
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.feed.feature.DefaultLifecycleListener
import com.ctc.media.sdk.feed.feature.LifecycleListener
import com.ctc.media.sdk.feed.feature.OverlayButtonSettings
import com.ctc.media.sdk.languages.models.LanguageScreenResult
import com.ctc.media.sdk.projects.Languages
import com.ctc.media.sdk.projects.feature.ActionButtonConfig
import com.ctc.media.sdk.projects.feature.HintOverlayDelegate
import com.ctc.media.sdk.projects.feature.LoadingErrorPageCustomization
import com.ctc.media.sdk.projects.feature.ProjectFeatureCustomization
import com.ctc.media.sdk.projects.feature.ProjectFeatureMode
import com.ctc.media.sdk.projects.feature.ProjectFeatureParams
import com.ctc.media.sdk.projects.feature.RemindEventListener
import com.ctc.media.sdk.projects.feature.SoundSwitchActionButtonConfig
import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.recommendation.models.RecommendationProject
import com.ctc.media.sdk.trailer.feature.TrailerFeatureParams
import com.ctc.media.sdk.utils.LifecycleEvent
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.stories_android.core.ext.di as boneDi
import com.ctc.media.stories_android.core.ext.presentProjectBone
import com.ctc.media.stories_android.core.navigation.bones.GuideController
import com.ctc.media.stories_android.core.navigation.bones.guideOverlayObserver
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogBone
import com.ctc.media.stories_android.core.navigation.destinations.LoadingProgressBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.PaymentEmailBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.paymentWebView.PaymentWebViewBone
import com.ctc.media.stories_android.core.services.PlayerStateHolder
import com.ctc.media.stories_android.features.advert.AdvertScreenBone
import com.ctc.media.stories_android.features.episodes.EpisodesBone
import com.ctc.media.stories_android.features.language.ProjectLanguagesScreenBone
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebArgument
import com.ctc.media.stories_android.features.purchase.PurchaseScreenBone
import com.ctc.media.stories_android.features.purchase.sequentialunblocking.SequentialUnblockingBone
import com.ctc.media.stories_android.features.recommendations.RecommendationScreenBone
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import com.ctc.media.stories_android.features.subscription.OpenTrackScreenBone
import com.ctc.media.stories_android.features.trailer.navigation.TrailerBone
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.Spine
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present
import kotlin.coroutines.CoroutineContext

/**
 * The constructor values, including the -1 and boolean defaults, are passed unchanged into
 * featureParams below; this class never reads them again.
 */
class ProjectBone(
    override val di: DI,
    val projectId: Int = -1,
    val trackId: Int = -1,
    val isOpenEpisodes: Boolean = false,
    val canUseHistory: Boolean = true
) : Phalanx(), DIAware, ProjectNavigation, ShareProjectDelegate,
    HintOverlayDelegate, LifecycleListener by DefaultLifecycleListener(),
    DefaultLifecycleObserver, CoroutineScope, RemindEventListener {

    /**
     * The lambda creates a new ProjectFragment on every call, so no fragment instance is shared
     * between seeds.
     */
    override val seed: () -> ProjectFragment = { ProjectFragment() }
    /**
     * One LoadingProgressBone is kept for the bone's whole life, so hideLoader dismisses the same
     * object that showLoader presented.
     */
    private val loaderBone = LoadingProgressBone()
    private val analyticsService: AnalyticService by instance()
    private val playerStateHolder: PlayerStateHolder by instance()

    /**
     * Scope for the coroutines launched from onPause and onResume; they run on the Default
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + Job()
    /**
     * SupervisorJob means one failing trackWasBought coroutine does not cancel the others.
     * onOrphaned cancels this job, which stops any purchase callbacks still pending.
     */
    private val boneScope = CoroutineScope(SupervisorJob())

    val sdk: StoriesSdk by instance()
    private val context: Context by di.instance()
    /**
     * The tagged factory builds both the share links and the link for the current project on the
     * recommendations screen.
     */
    private val linkFactory: LinkFactory by di.instance(tag = "WebLinkFactory")
    /**
     * Property initializers run from top to bottom, so this must stay above feature, which reads
     * it while the object is being built.
     */
    val featureParams = ProjectFeatureParams(projectId, trackId, isOpenEpisodes, canUseHistory)

    /**
     * The feature is created eagerly during construction, so resolving sdk through DI must already
     * work when ProjectBone is instantiated.
     */
    val feature = sdk.features.project(featureParams) {
        navigationDelegate = this@ProjectBone
        loader = { ProjectLoader() }
        safeArea = PaddingValues(horizontal = 16.dp)
        // The toolbar ignores all three arguments the SDK supplies and only routes its back click
        // to onBackPress.
        toolBar = { _, _, _ -> ProjectToolBar(onBackClick = ::onBackPress) }
        advertTrackType = AdvertTrackType.TOKEN
        mode = ProjectFeatureMode.BASIC
        // Each button gets a hintAnchor key stored in KeyValueUiPositionStorage, so the guide
        // overlay can find where it sits on screen. For allSeriesButtonConfig, the builder's
        // current value is copied with an anchor added when it is one of the two known config
        // types; any other value is kept unchanged.
        buttonsSettings = OverlayButtonSettings(
            soundSwitchButtonConfig = SoundSwitchActionButtonConfig(
                activeIcon = R.drawable.ic_volume_on_filled,
                inactiveIcon = R.drawable.ic_volume_off_filled
            ),
            projectInfoButtonConfig = ActionButtonConfig(
                inactiveIcon = R.drawable.ic_info_circle,
                activeIcon = R.drawable.ic_info_circle,
                hintAnchorModifier = Modifier.hintAnchor("project_info_trigger", KeyValueUiPositionStorage)
            ),
            likeButton = ActionButtonConfig(
                inactiveIcon = R.drawable.like_off,
                activeIcon = R.drawable.like_on,
                hintAnchorModifier = Modifier.hintAnchor("project_likes_trigger", KeyValueUiPositionStorage)
            ),
            favoriteButtonConfig = ActionButtonConfig(
                inactiveIcon = R.drawable.favorite_off,
                activeIcon = R.drawable.favorite_on,
                hintAnchorModifier = Modifier.hintAnchor("project_favorites_trigger", KeyValueUiPositionStorage)
            ),
            allSeriesButtonConfig = when (val cfg = buttonsSettings.allSeriesButtonConfig) {
                is ActionButtonConfig -> cfg.copy(hintAnchorModifier = Modifier.hintAnchor("project_all_episodes_trigger", KeyValueUiPositionStorage))
                is SoundSwitchActionButtonConfig -> cfg.copy(hintAnchorModifier = Modifier.hintAnchor("project_all_episodes_trigger", KeyValueUiPositionStorage))
                else -> cfg
            }
        )
        subtitleTextStyle = StoriesTypography.default.subTitleV2.copy(
            color = StoriesColor.default.textPrimary
        )
        designSystemProvider = { designSystem }
        purchaseLogicNavigationDelegate = this@ProjectBone
        // The SDK's own events are mapped to app analytics events in postAnalyticEvent before they
        // are posted.
        analyticsListener = { postAnalyticEvent(it) }
        // These lambda parameters shadow the constructor's projectId and trackId, so the share
        // link uses the ids from the SDK, not the ones this bone was opened with.
        shareProjectAction = { projectId, trackId, name, trackNumber, seasonNumber, desc ->
            shareProject(projectId, trackId, name, trackNumber, seasonNumber, desc)
        }
        hintOverlayDelegate = this@ProjectBone
        lifecycleListener = this@ProjectBone
        reminderEventListener = this@ProjectBone
        // Only the loading-error page is customized here: its icon comes from the SDK's resources,
        // while its text style and background use app theme values.
        customization = ProjectFeatureCustomization(
            loadingErrorPageCustomization = LoadingErrorPageCustomization(
                iconResId = com.ctc.media.sdk.R.drawable.ic_unexpected_state,
                errorTextStyle = StoriesTypography.default.headers_h2.copy(
                    color = StoriesColor.default.textSecondaryV2
                ),
                backgroundColor = StoriesColor.default.surface
            )
        )
    }

    override fun onBackPress() {
        goBack()
    }

    override fun navigateToTrailer(
        trailerTrack: ComplexTrackDetails,
        projectTitle: String,
        projectDescription: String,
        projectCoverUrl: String?
    ) {
        // The trailer bone receives this bone's di and sdk, so both screens share the same
        // instances.
        present(
            TrailerBone(
                di = this.di,
                sdk = this.sdk,
                params = TrailerFeatureParams(
                    trailerTrack,
                    projectTitle,
                    projectDescription,
                    projectCoverUrl
                )
            )
        )
    }

    override fun navigateToAllEpisodes(
        model: ComplexProjectDetails,
        onEpisodeChoose: (Int) -> Unit
    ) {
        // The project is converted to season screen data, and the episode picked on EpisodesBone
        // is passed straight back to the SDK through onEpisodeChoose.
        val data = model.toSeasonScreenData()
        present(EpisodesBone(
            di = di,
            screenData = data
        ) { onEpisodeChoose(it) })
    }

    override fun navigateToSequentialBlocking(
        onGoTo: () -> Unit,
        onAppearanceCallback: (isFree: Boolean) -> Unit
    ) {
        // Экран уже открыт в стеке — повторно не показываем
        val spine = (arrayOf<Bone>(this) + parents)
            .filterIsInstance<Spine>()
            .firstOrNull()
        // Searches this bone and then its parents, in the order parents gives, and uses the first
        // Spine found. If no Spine exists, the comparison with true is false and the screen is
        // presented.
        if (spine?.vertebrae?.any { it is SequentialUnblockingBone } == true) return
        present(
            SequentialUnblockingBone(
                goToCallback = onGoTo,
                appearanceCallback = onAppearanceCallback
            )
        )
    }

    override fun navigateToPurchase(
        details: PurchaseDetails,
        trackWasBought: suspend (trackNumber: Int) -> Unit,
        onTariffClick: (tariff: TopUpBalanceData, projectName: String) -> Unit
    ) {
        present(
            PurchaseScreenBone(
                purchaseDetails = details,
                di = di,
                trackWasBought = {
                    boneScope.launch {
                        trackWasBought(it)
                    }
                },
                onTariffClicked = { tariff, _, projectName ->
                    onTariffClick(tariff, projectName)
                }
            )
        )
    }

    override fun navigateToSubtitle(
        lang: Languages,
        chooseSubtitle: (language: String) -> Unit,
        chooseAudio: (language: String) -> Unit
    ) {
        // A Subtitle result with no language is sent as "turn_off" to switch subtitles off. An
        // Audio result with no language calls nothing.
        present(
            ProjectLanguagesScreenBone(lang, di) { result ->
                when (result) {
                    is LanguageScreenResult.Subtitle -> chooseSubtitle(result.language ?: "turn_off")
                    is LanguageScreenResult.Audio -> result.language?.let(chooseAudio)
                }
            }
        )
    }


    override fun navigateToSubscriptionScreen(onTariffClick: (tariff: TopUpBalanceData, projectName: String) -> Unit) {
        present(OpenTrackScreenBone(di))
    }

    override fun navigateToRecommendations(
        recommendations: List<RecommendationProject>,
        currentProject: ComplexProjectDetails,
        currentTrack: ComplexTrackDetails
    ) {
        // An empty list presents nothing. With three recommendations, the screen gets four
        // entries, with the current project and track first.
        if (recommendations.isNotEmpty()) {
            val currentProjectRecommendation = listOf(
                RecommendationProject(
                    poster = currentProject.imageGallery,
                    projectId = currentProject.projectId,
                    trackId = currentTrack.trackId,
                    projectName = currentProject.projectName,
                    link = linkFactory.projectShareLink(currentProject.projectId.toString(), currentTrack.trackId.toString())
                )
            )
            // Picking a project presents a new ProjectBone from the recommendation bone, using
            // this bone's di. It then dismisses the recommendation bone, then this bone, so the
            // new project takes the place of both.
            present(
                RecommendationScreenBone(
                    di = di,
                    projects = currentProjectRecommendation + recommendations,
                    onNavigateToProject = { bone, link ->
                        bone.presentProjectBone(link, this@ProjectBone.boneDi())
                        bone.dismiss()
                        dismiss()
                    }
                )
            )
        }
    }

    private fun onPause() {
        // A pause is reported to the SDK as OnStop, not as a pause event.
        launch { post(LifecycleEvent.OnStop) }
    }

    private fun onResume() {
        launch { post(LifecycleEvent.OnResume) }
    }

    /**
     * This and onResume are the DefaultLifecycleObserver callbacks; each calls super and then the
     * private overload of the same name, which posts the event.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Writes a diagnostic line through Sentry's logcat adapter at error level on every resume.
        SentryLogcatAdapter.e("Lifecycle", "Project on Resume")
        super.onResume(owner)
        onResume()
    }

    override fun showRegistrationFlow() {
        present(RegistrationFlowBone(di))
    }

    override fun showPaymentWebView(url: String) {
        present(PaymentWebViewBone(di, PaymentWebArgument(url)))
    }

    /**
     * The callback receives the submitted email, or null.
     */
    override fun showEmailSubmitting(callBack: (String?) -> Unit) {
        present(PaymentEmailBone(di, callBack))
    }

    override fun showLoader() {
        present(loaderBone)
    }

    override fun hideLoader() {
        dismiss(loaderBone)
    }

    /**
     * Leaves the first two vertebrae of the nearest Spine and dismisses all the rest. For example,
     * a stack A, B, C, D dismisses C and D; a stack of two or fewer entries is left unchanged.
     */
    override fun closePaymentScreen() {
        (arrayOf<Bone>(this) + parents)
            .filterIsInstance<Spine>()
            .firstOrNull()
            ?.let { spine ->
                spine.vertebrae?.drop(2)?.forEach { dismiss(it) }
            }
    }

    fun postAnalyticEvent(event: SdkAnalyticEvent) {
        analyticsService.post(event.asStoriesAnalyticEvent())
    }

    /**
     * Confirming and closing behave the same: both step the nearest Spine back, if one exists, and
     * then call onPositiveClick.
     */
    override fun showServerErrorDialog(onPositiveClick: () -> Unit) {
        present(
            AppDialogBone(
                DialogSettings.serverErrorDialog,
                onPositiveClick = {
                    (arrayOf<Bone>(this) + parents)
                        .filterIsInstance<Spine>()
                        .firstOrNull()
                        ?.goBack()
                    onPositiveClick()
                },
                onClose = {
                    (arrayOf<Bone>(this) + parents)
                        .filterIsInstance<Spine>()
                        .firstOrNull()
                        ?.goBack()
                    onPositiveClick()
                }
            )
        )
    }

    /**
     * No onClose is passed here, unlike showServerErrorDialog, so closing the dialog without
     * confirming does not call onAction.
     */
    override fun showSequentialBlockingErrorDialog(onAction: () -> Unit) {
        present(
            AppDialogBone(
                DialogSettings.sequentialBlockingErrorDialog,
                onPositiveClick = {
                    // Сначала закрываем диалог и выходим из экрана
                    goBack()
                    onAction()
                }
            )
        )
    }

    override fun showAdvertScreen(
        advertConfig: AdvertDisplayConfig,
        streamingSessionId: String?,
        onAdvertFinishCallback: () -> Unit
    ) {
        present(AdvertScreenBone(
            advertConfig = advertConfig,
            di = di,
            onAdvertWasFinished = { onAdvertFinishCallback() },
            streamingSessionId = streamingSessionId,
        ))
    }

    /**
     * The analytics event is posted before any link is built, and it carries only the track id.
     */
    fun shareProject(
        projectId: Int?,
        trackId: Int,
        name: String,
        trackNumber: Int,
        seasonNumber: Int,
        desc: String
    ) {
        analyticsService.post(MindboxContentShareEvent(trackId.toString()))

        // Uses the sibling Fragment's activity when the sibling is a Fragment. requireActivity
        // throws if that fragment is not attached. Otherwise the injected context is used.
        val contextForSharing = (sibling as? Fragment)?.requireActivity() ?: context
        val url = linkFactory.projectShareLink(
            projectId = projectId.toString(),
            trackId = trackId.toString()
        )
        // The title is the lenta_sharing_title string resource with the project name filled in.
        val projectName = context.getString(
            R.string.lenta_sharing_title,
            name
        )

        // Calls the ShareProjectDelegate overload that takes a context, link, title and
        // description; this is not a recursive call to the method above.
        shareProject(
            context = contextForSharing,
            link = url,
            title = projectName,
            description = desc
        )
    }

    /**
     * Activation sets the "screen:project" flag on the first GuideController among this bone and
     * its parents, and marks the player active. Deactivation only updates the base value; the
     * player is marked inactive in onOrphaned.
     */
    override var isActive: Boolean
        get() = super.isActive
        set(value) {
            super.isActive = value
            if (value) {
                (arrayOf<Bone>(this) + parents)
                    .filterIsInstance<GuideController>()
                    .firstOrNull()
                    ?.guideOverlayObserver?.setFlag("screen:project")
                playerStateHolder.setPlayerActive(true)
            }
        }

    /**
     * Clears the bone's overlay and info-button flags, releases the player and cancels boneScope
     * before calling super.
     */
    override fun onOrphaned() {
        SentryLogcatAdapter.e("Debug", "OnOrphaned")
        guideOverlayObserver?.clearFlag("project_info_button_visible")
        setOverlayGoneFlag()
        playerStateHolder.setPlayerActive(false)
        boneScope.coroutineContext[Job]?.cancel()
        super.onOrphaned()
    }

    override fun setOverlayVisibleFlag() {
        guideOverlayObserver?.setFlag("overlay:visible")
    }

    /**
     * Clears "overlay:visible" before setting "overlay:gone", so these two methods never leave
     * both flags set at once.
     */
    override fun setOverlayGoneFlag() {
        guideOverlayObserver?.clearFlag("overlay:visible")
        guideOverlayObserver?.setFlag("overlay:gone")
    }

    override fun projectContentDidAppear() {
        guideOverlayObserver?.setFlag("project_content_did_appear")
    }

    /**
     * Persistent scope, so the like hint stays recorded as shown beyond the current session,
     * unlike the Session-scoped info-button flag.
     */
    override fun markLikeHintAsShown() {
        guideOverlayObserver?.setFlag("project_likes_hint_was_shown", FlagScope.Persistent)
    }

    /**
     * The flag follows the button: it is set with Session scope while the button is available and
     * cleared when it is not.
     */
    override fun hasProjectInfoButton(availability: Boolean) {
        if (availability) {
            guideOverlayObserver?.setFlag("project_info_button_visible", scope = FlagScope.Session)
        } else {
            guideOverlayObserver?.clearFlag("project_info_button_visible")
        }
    }

    override fun markFavoriteHintAsShown() {
        guideOverlayObserver?.setFlag("project_favorites_hint_was_shown", FlagScope.Persistent)
    }

    override fun markAllEpisodesHintAsShown() {
        guideOverlayObserver?.setFlag("project_all_episodes_hint_was_shown", FlagScope.Persistent)
    }

    /**
     * This and the next two callbacks only forward the matching event to RemindEventController.
     */
    override fun onAddToFavorites() {
        RemindEventController.projectAddedToFavorites()
    }

    override fun onAddToLikes() {
        RemindEventController.projectAddedToLikes()
    }

    override fun onTrackFullViewed() {
        RemindEventController.episodeWasWatched()
    }
}
