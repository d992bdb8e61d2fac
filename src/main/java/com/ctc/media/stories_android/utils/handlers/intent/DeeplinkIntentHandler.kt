/*
 * Turns incoming Android intents into navigation on a MainBone tree. handleIntent first looks for
 * a Mindbox push URL and feeds it back through itself as a new intent. Otherwise it dispatches on
 * the intent's data URI: the "stories" scheme goes to handleDeeplink, paths containing "invite" go
 * to the invite-code flow, URLs the context can handle are converted to deep links, and anything
 * else opens in the browser. handleDeeplink parses a DeeplinkRoute, may register a partner-task
 * context, then presents bones, switches tabs through the MainScreenWrist under the bone's skull,
 * or starts coroutines for permission, profile and advert work.
 */
package com.ctc.media.stories_android.utils.handlers.intent

import android.content.Context
import android.content.Intent
import android.net.Uri

import cloud.mindbox.mobile_sdk.Mindbox

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.core.permissions.PermissionService
import com.ctc.media.domain.core.permissions.model.AppPermission
import com.ctc.media.domain.core.permissions.model.PermissionStatus
import com.ctc.media.domain.features.advert.presenter.AdvertPresentError
import com.ctc.media.domain.features.advert.presenter.AdvertPresenter
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.partnertask.PartnerTaskContext
import com.ctc.media.domain.features.partnertask.PartnerTaskCoordinator
import com.ctc.media.domain.router.DeeplinkRoute
import com.ctc.media.domain.router.ProfileScreen
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.stories_android.core.composable.bottomNavigation.TabItem
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.stories_android.core.ext.canHandleUrl
import com.ctc.media.stories_android.core.ext.openLinkInBrowser
import com.ctc.media.stories_android.core.ext.presentAppDialog
import com.ctc.media.stories_android.core.ext.showAdvertErrorDialog
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogResult
import com.ctc.media.stories_android.core.services.permissions.isPushNotificationPermissionGranted
import com.ctc.media.stories_android.features.advert.AdvertScreenBone
import com.ctc.media.stories_android.features.favorites.FavoritesProjectScreenBone
import com.ctc.media.stories_android.features.like.LikeScreenBone
import com.ctc.media.stories_android.features.profile.invitefriend.InviteFriendCodeBone
import com.ctc.media.stories_android.features.project.navigation.ProjectBone
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import com.ctc.media.stories_android.features.rewards.invitefriend.InviteFriendDialogCodeBone
import com.ctc.media.stories_android.screens.main.MainBone
import com.ctc.media.stories_android.screens.main.MainScreenWrist
import com.ctc.media.stories_android.utils.UniversalLinkTransformer

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI

import pro.sollarex.bones.Finger
import pro.sollarex.bones.Wrist
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.present

/**
 * Needs a Context whose closest Kodein DI can supply the four services injected below.
 */
class DeeplinkIntentHandler(
    private val sdk: StoriesSdk,
    private val context: Context,
) : IntentHandler, DIAware {

    /**
     * The services below are Kodein delegates that resolve from this DI when first read, not when
     * the handler is constructed.
     */
    override val di by closestDI(context)
    private val permissionController: PermissionService by instance()
    private val partnerTaskCoordinator: PartnerTaskCoordinator by instance()
    private val profileInteractor: ProfileInteractor by instance()
    private val advertPresenter: AdvertPresenter by instance()
    /**
     * Holds the running advert coroutine so that a second ShowAdvert link is ignored while it is
     * active. The error dialogs cancel it through this field.
     */
    private var showAdvertJob: Job? = null
    /**
     * Because of SupervisorJob, a failed child such as a throwing profile load does not cancel
     * this scope, so later launches still run.
     */
    private val handlerCoroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun handleIntent(intent: Intent?, bone: MainBone) {
        if (intent == null) return
        // A Mindbox push that carries a URL is fully handled by the recursive call, so processing
        // stops here.
        if (handleMindboxIntent(intent, bone)) return

        // An intent without a data URI is ignored.
        val data: Uri = intent.data ?: return
        when {
            data.scheme == "stories" ->
                handleDeeplink(data, bone)

            data.pathSegments.contains("invite") ->
                handleInviteFriendDeepLink(bone, data)

            // Web links the app can open are rewritten into deep links. Links it cannot open fall
            // through to the browser.
            context.canHandleUrl(data) ->
                handleUniversalLink(data, bone)

            else ->
                context.openLinkInBrowser(data.toString())
        }
    }

    override fun handleDeeplink(deeplink: Uri, bone: MainBone) {
        // task_code is optional and is null when the link has no such query parameter.
        val partnerTaskCode = deeplink.getQueryParameter("task_code")
        val deeplinkRoute = DeeplinkRoute.makeRoute(deeplink, sdk.linkPathObfuscator)
        // A partner-task context is built only when the link has both a task_code and a route that
        // parses. For example, ?task_code=abc on a link with no known route registers nothing.
        val partnerTaskContext = if (partnerTaskCode != null && deeplinkRoute != null) {
            PartnerTaskContext(
                route = deeplinkRoute,
                taskCode = partnerTaskCode
            )
        } else {
            null
        }

        // The context is registered for every recognised route that carries a task_code, not only
        // for push-notification links.
        partnerTaskContext?.let(partnerTaskCoordinator::registerContext)

        when (deeplinkRoute) {
            is DeeplinkRoute.Project -> {
                // A projectId of -1 ends handling without presenting anything.
                if (deeplinkRoute.projectId == -1) return
                // An already presented ProjectBone is dismissed first, so the new project replaces
                // it instead of stacking on top.
                if (bone.skull is ProjectBone) {
                    bone.skull.dismiss()
                }
                bone.present(
                    ProjectBone(
                        di = di,
                        projectId = deeplinkRoute.projectId,
                        trackId = deeplinkRoute.trackId,
                    )
                )
            }

            is DeeplinkRoute.Rewards -> {
                (getWrist(bone) as? MainScreenWrist)?.activeBoneIndex = TabItem.RewardTab.index
            }

            is DeeplinkRoute.Feed -> {
                (getWrist(bone) as? MainScreenWrist)?.activeBoneIndex = TabItem.FeedTab.index
            }

            is DeeplinkRoute.Register -> {
                bone.present(RegistrationFlowBone(bone.di))
            }

            is DeeplinkRoute.Share -> {
                // Unlike the Project branch, this branch does not dismiss an existing ProjectBone
                // before presenting.
                if (deeplinkRoute.projectId == -1) return
                bone.present(
                    ProjectBone(
                        di = di,
                        projectId = deeplinkRoute.projectId,
                        trackId = deeplinkRoute.trackId,
                    )
                )
            }

            is DeeplinkRoute.PushNotifications -> {
                // This coroutine runs in a fresh IO scope, not in handlerCoroutineScope, so
                // nothing in this class tracks or cancels it.
                CoroutineScope(Dispatchers.IO).launch {
                    val requestedAppPermission =
                        AppPermission.NotificationPermission("android.permission.POST_NOTIFICATIONS")

                    // If the permission is already granted, the partner task completes
                    // immediately. Without a partner context the coroutine simply returns.
                    if (permissionController.isPushNotificationPermissionGranted()) {
                        partnerTaskCoordinator.complete(partnerTaskContext ?: return@launch) {}
                    } else {
                        // The context is stored on the bone before the permission is asked for. It
                        // is null when the link had no task_code.
                        bone.pushNotificationPartnerTaskContext = partnerTaskContext
                        val pushNotificationPermissionStatus =
                            permissionController.getPermissionStatus(permission = requestedAppPermission)
                        // When the status is Denied and canRequest is false, the system prompt
                        // cannot be shown, so the app's notification settings open instead. Every
                        // other status goes through requestPermission.
                        if (
                            pushNotificationPermissionStatus is PermissionStatus.Denied &&
                            !pushNotificationPermissionStatus.canRequest
                        ) {
                            permissionController.showAppNotificationSettings()
                        } else {
                            permissionController.requestPermission(requestedAppPermission) {}
                        }
                    }
                }
            }

            is DeeplinkRoute.Profile -> {
                handleProfileRoute(deeplinkRoute.screen, bone)
            }

            is DeeplinkRoute.InviteFriendModal -> {
                // The profile is reloaded first. The invite code is then read from userFlow, not
                // from the result object.
                handlerCoroutineScope.launch {
                    when (val result = profileInteractor.loadProfile()) {
                        is CoroutineResult.Success -> {
                            // No dialog appears if the code is missing. Non-success results are
                            // also dropped.
                            val code =
                                profileInteractor.userFlow.value?.inviteCode ?: return@launch
                            // The dialog is presented on the Main dispatcher because this
                            // coroutine runs on IO.
                            withContext(Dispatchers.Main) {
                                bone.present(
                                    InviteFriendDialogCodeBone(
                                        di = di,
                                        inviteCode = code
                                    )
                                )
                            }
                        }

                        else -> Unit
                    }
                }
            }

            is DeeplinkRoute.ShowAdvert -> {
                if (showAdvertJob?.isActive != true) {
                    // The job runs on Main because onStart presents AdvertScreenBone directly.
                    showAdvertJob = handlerCoroutineScope.launch(Dispatchers.Main) {
                        advertPresenter.startAdvert(
                            onStart = { advertConfig, onAdvertShowResult ->
                                bone.present(
                                    AdvertScreenBone(
                                        advertConfig = advertConfig,
                                        di = di,
                                        onAdvertWasFinished = onAdvertShowResult,
                                    )
                                )
                            },
                            onSuccess = {},
                            onError = { error ->
                                when (error) {
                                    is AdvertPresentError.NoBanner,
                                    is AdvertPresentError.SessionLoadingFailed -> withContext(Dispatchers.Main) {
                                        // For these errors, onError returns once the error dialog
                                        // is shown.
                                        bone.showAdvertErrorDialog()
                                    }

                                    is AdvertPresentError.TrackingFailed -> suspendCancellableCoroutine<Unit> { cont ->
                                        bone.presentAppDialog(DialogSettings.serverErrorDialog) { result ->
                                            when (result) {
                                                is AppDialogResult.CloseAction -> {
                                                    showAdvertJob?.cancel()
                                                }

                                                else -> cont.resume(Unit) { _, _, _ -> }
                                            }
                                        }
                                    }

                                    is AdvertPresentError.AdvertPlaybackFailed -> withContext(Dispatchers.Main) {
                                        // A playback failure shows the same error dialog as the
                                        // banner and session errors.
                                        bone.showAdvertErrorDialog()
                                    }

                                    is AdvertPresentError.RefreshFailed -> suspendCancellableCoroutine<Unit> { cont ->
                                        bone.presentAppDialog(DialogSettings.serverErrorDialog) { result ->
                                            when (result) {
                                                is AppDialogResult.CloseAction -> {
                                                    showAdvertJob?.cancel()
                                                }

                                                else -> cont.resume(Unit) { _, _, _ -> }
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Does nothing when no MainScreenWrist is found under the bone.
     */
    private fun handleProfileRoute(screen: ProfileScreen?, bone: MainBone) {
        val wrist = getWrist(bone) as? MainScreenWrist ?: return
        // The profile tab's stack is popped to its root first. For example, a Likes link opened
        // after Favorites shows Likes directly above the root.
        val finger = wrist.fingers[TabItem.ProfileTab.index]
        finger.popToRoot()
        when (screen) {
            is ProfileScreen.Likes -> finger.push(LikeScreenBone(bone.di))
            is ProfileScreen.Favorites -> finger.push(FavoritesProjectScreenBone(bone.di))
            is ProfileScreen.Code -> finger.push(InviteFriendCodeBone(bone.di, screen.code))
            // A bare profile link opens the profile tab at its root.
            null -> Unit
        }
        // The tab becomes active only after its stack has been prepared.
        wrist.activeBoneIndex = TabItem.ProfileTab.index
    }


    private fun handleUniversalLink(universalLink: Uri, bone: MainBone) {
        val deepLink = UniversalLinkTransformer.transformULinkToDLink(universalLink)
        handleDeeplink(deepLink, bone)
    }

    private fun handleMindboxIntent(intent: Intent, bone: MainBone): Boolean {
        try {
            // Returns true as soon as the push intent yields a URL. If an exception is thrown, it
            // is logged and false lets normal handling continue.
            Mindbox.getUrlFromPushIntent(intent)?.let { url ->
                val uri = Uri.parse(url)
                // The synthetic intent carries only the data URI, so handleIntent dispatches on
                // the URL alone.
                val data = Intent()
                data.data = uri
                handleIntent(data, bone)
                return true
            }
        } catch (exception: Exception) {
            SentryLogcatAdapter.e("DeeplinkIntentHandler", "Error handling Mindbox intent", exception)
        }
        return false
    }

    /**
     * Returns null unless the skull is a Finger whose fingertip is a Wrist. Callers then skip
     * their tab changes.
     */
    private fun getWrist(bone: MainBone): Wrist? =
        ((bone.skull as? Finger)?.fingertip as? Wrist)

    private fun handleInviteFriendDeepLink(bone: MainBone, data: Uri) {
        // A link without a last path segment is ignored.
        val code = sdk.linkPathObfuscator
            .deObfuscatePath(data.lastPathSegment ?: return)
        // Unlike handleProfileRoute, this path does not pop the profile stack. It presents the
        // code screen from the profile finger after switching to that tab.
        getWrist(bone)?.let { wrist ->
            wrist.activeBoneIndex = TabItem.ProfileTab.index
            wrist.fingers[TabItem.ProfileTab.index].also { finger ->
                finger.present(InviteFriendCodeBone(bone.di, code))
            }
        }
    }

}
