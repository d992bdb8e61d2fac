/*
 * Connects a feed screen from the Stories SDK to the app's navigation, analytics, sharing,
 * reminders and onboarding hints. The bone creates its FeedFragment through seed and hands the SDK
 * one FeedFeatureSettings object, which routes share, analytics, navigation, lifecycle, guide and
 * reminder callbacks back into this same instance. Android lifecycle callbacks and Primacy state
 * changes become LifecycleEvent values posted on a private DefaultLifecycleListener, and the SDK
 * reads them from events. Guide flags on guideOverlayObserver are set or cleared as content
 * appears, disappears or is swiped, and swipeRegistered records whether a swipe has happened yet.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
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
import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.feed.feature.DefaultLifecycleListener
import com.ctc.media.sdk.feed.feature.FeedFeatureSettings
import com.ctc.media.sdk.feed.feature.FeedNavigation
import com.ctc.media.sdk.feed.feature.GuideActionDelegate
import com.ctc.media.sdk.feed.feature.LifecycleListener
import com.ctc.media.sdk.feed.feature.OverlayButtonSettings
import com.ctc.media.sdk.feed.feature.OverlaySubtitleSettings
import com.ctc.media.sdk.projects.feature.ActionButtonConfig
import com.ctc.media.sdk.projects.feature.RemindEventListener
import com.ctc.media.sdk.projects.feature.SoundSwitchActionButtonConfig
import com.ctc.media.sdk.utils.LifecycleEvent
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.stories_android.core.ext.handleDeeplink
import com.ctc.media.stories_android.core.ext.handleDeeplinkWithOpenEpisodes
import com.ctc.media.stories_android.core.navigation.bones.guideOverlayObserver
import com.ctc.media.stories_android.core.notifications.AppNotificationController
import com.ctc.media.stories_android.core.notifications.AppNotificationType
import com.ctc.media.stories_android.features.favorites.FavoritesProjectScreenBone
import com.ctc.media.stories_android.features.onboarding.utils.SwipeAwareController
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.BoneStateValue
import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.Primacy
import pro.sollarex.bones.extensions.present

class FeedBone(
    override val di: DI
) : Phalanx(), DIAware,
    FeedNavigation, ShareProjectDelegate, DefaultLifecycleObserver, GuideActionDelegate, LifecycleListener,
    CoroutineScope, RemindEventListener {

    /**
     * Each call of seed builds a new FeedFragment.
     */
    override val seed: () -> FeedFragment = {
        FeedFragment()
    }

    /**
     * Only feedWasSwiped sets this, and nothing resets it, so until the first swipe
     * contentDisAppeared leaves the appearance flag in place.
     */
    private var swipeRegistered: Boolean = false
    val sdk: StoriesSdk by instance()
    private val context by instance<Context>()
    private val linkFactory by instance<LinkFactory>(tag = "WebLinkFactory")
    private val analyticService by instance<AnalyticService>()

    /**
     * Coroutines launched by the private onPause and onResume run on Dispatchers.Default under
     * this one Job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + Job()

    /**
     * post is a suspend function, so it is launched rather than called directly; a pause reaches
     * the SDK as LifecycleEvent.OnStop.
     */
    private fun onPause() = launch {
        post(LifecycleEvent.OnStop)
    }

    private fun onResume() = launch {
        post(LifecycleEvent.OnResume)
    }

    /**
     * A pause always posts, with no check of active or primary state, unlike onResume below.
     */
    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // When the host resumes while this bone is inactive or not primary, nothing is posted.
        if (isActive && isPrimary) {
            onResume()
        }
    }

    /**
     * Activating the bone persistently marks the feed hint as shown; setting false only updates
     * the base value.
     */
    override var isActive: Boolean
        set(value) {
            super.isActive = value
            if (value) {
                guideOverlayObserver?.setFlag("feed_hint_was_shown", FlagScope.Persistent)
            }
        }
        get() = super.isActive

    /**
     * For a Primacy state, false posts OnStop and true posts OnResume; other state types and a
     * null value reach only the base handler.
     */
    override fun onStateChange(state: BoneStateValue) {
        super.onStateChange(state)
        (state as? Primacy)?.value?.apply {
            if (!this) onPause() else onResume()
        }
    }

    override fun contentDidAppeared() {
        guideOverlayObserver?.setFlag("feed_content_did_appeared")
    }

    override fun contentDisAppeared() {
        // Before the first swipe, the flag set in contentDidAppeared outlives the content
        // disappearing.
        if (swipeRegistered) guideOverlayObserver?.clearFlag("feed_content_did_appeared")
    }

    override fun markWatchFullVideoHintWasShown() {
        guideOverlayObserver?.setFlag("feed_full_view_was_shown", FlagScope.Persistent)
    }

    /**
     * Records the swipe globally, clears the appearance flag now, and then lets later
     * disappearances clear it too.
     */
    override fun feedWasSwiped() {
        SwipeAwareController.swipeWasRegister()
        guideOverlayObserver?.clearFlag("feed_content_did_appeared")
        swipeRegistered = true
    }

    override fun navigateToProjectScreen(deepLink: String) {
        handleDeeplink(deepLink)
    }

    override fun navigateToProjectScreenWithEpisodes(deepLink: String) {
        handleDeeplinkWithOpenEpisodes(deepLink)
    }

    override fun navigateToAppNotification() {
        // The notification's action presents the favorites screen from this bone, which passes on
        // its own DI container.
        AppNotificationController.showAppNotification(
            type = AppNotificationType.Notification(R.string.added_to_favorites_txt) {
                val bone: Bone = this@FeedBone
                bone.present(FavoritesProjectScreenBone(bone.di()))
            }
        )
    }

    /**
     * Backs both events and post, so whatever post sends is what the SDK reads from events.
     */
    private val lifecycleListener = DefaultLifecycleListener()

    override val events: SharedFlow<LifecycleEvent>
        get() = lifecycleListener.events

    override suspend fun post(event: LifecycleEvent) = lifecycleListener.post(event)

    fun shareProject(projectId: Int?, trackId: Int, name: String, desc: String) {
        analyticService.post(MindboxContentShareEvent(trackId.toString()))
        // If sibling is a Fragment, its activity is the share context; otherwise the injected
        // context is used, and requireActivity throws when that fragment is not attached.
        val shareContext = (sibling as? Fragment)?.requireActivity() ?: context
        val shareLink = linkFactory.projectShareLink(projectId.toString(), trackId.toString())
        // The title is formatted from name with the injected context, whatever share context was
        // chosen.
        val shareName = context.getString(R.string.lenta_sharing_title, name)
        // Calls the four-argument shareProject from ShareProjectDelegate, not this method.
        shareProject(shareContext, shareLink, shareName, desc)
    }

    /**
     * Converts the SDK event into the app's analytic event before posting it.
     */
    fun postAnalyticEvent(event: SdkAnalyticEvent) = analyticService.post(
        event.asStoriesAnalyticEvent()
    )

    /**
     * Both callbacks just forward to RemindEventController.
     */
    override fun onAddToFavorites() = RemindEventController.projectAddedToFavorites()

    override fun onAddToLikes() = RemindEventController.projectAddedToLikes()

    /**
     * Built once per bone; all four listener slots are this bone, and the two function references
     * bind shareProject and postAnalyticEvent of this instance. The bottom safe area is 56dp.
     */
    val featureSettings = FeedFeatureSettings(
        safeArea = PaddingValues(bottom = 56.dp),
        subtitleTextStyle = OverlaySubtitleSettings(
            textStyle = StoriesTypography.default.subTitleV2.copy(color = StoriesColor.default.textPrimary)
        ),
        buttonsSettings = OverlayButtonSettings(
            soundSwitchButtonConfig = SoundSwitchActionButtonConfig(
                activeIcon = R.drawable.ic_volume_on_filled,
                inactiveIcon = R.drawable.ic_volume_off_filled,
            ),
            likeButton = ActionButtonConfig(
                activeIcon = R.drawable.like_off,
                inactiveIcon = R.drawable.like_on, // вот такой инверс имен
            ),
            favoriteButtonConfig = ActionButtonConfig(
                activeIcon = R.drawable.favorite_off,
                inactiveIcon = R.drawable.favorite_on, // вот такой инверс имен
            ),
        ),
        shareProjectAction = ::shareProject,
        analyticsListener = ::postAnalyticEvent,
        navigationDelegate = this@FeedBone,
        lifecycleListener = this@FeedBone,
        guideActionDelegate = this@FeedBone,
        reminderEventListener = this@FeedBone
    )
}
