/*
 * Hosts the app's navigation tree of "bones" rooted at MainBone. The SpineNavigator delegate
 * places fragments into android.R.id.content, and EmergencyPersister carries the tree across
 * activity recreation. onCreate registers block factories with MainScreenBuilder, restores or
 * builds the bone, and then wires back handling, push and deep-link intents, and the registration
 * re-entry handler. It also adds a Compose layer on the decor view for overlays. Later lifecycle
 * calls keep the tree in step: onSaveInstanceState pins state, onResume unpins it and flushes
 * delayed navigator transactions, and onDestroy deactivates the bone and hands it to saveBones.
 */
package com.ctc.media.stories_android.screens.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import cloud.mindbox.mobile_sdk.Mindbox
import com.ctc.media.domain.core.permissions.PermissionService
import com.ctc.media.domain.features.appsettings.AppSettingsInteractor
import com.ctc.media.domain.features.mainscreen.MainScreenInteractor
import com.ctc.media.onboardingkit.overlay.OnboardingOverlay
import com.ctc.media.sdk.auth.RegistrationBridge
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.blocks.projects.ProjectShelfBuildingBlock
import com.ctc.media.stories_android.blocks.projects.ProjectsShelfBuildingBlockViewModel
import com.ctc.media.stories_android.blocks.slider.SliderBuildingBlock
import com.ctc.media.stories_android.blocks.slider.SliderBuildingBlockViewModel
import com.ctc.media.stories_android.blocks.unwatched.UnwatchedBlockViewModel
import com.ctc.media.stories_android.blocks.unwatched.UnwatchedBuildingBlock
import com.ctc.media.stories_android.core.composable.VpnWarningBanner
import com.ctc.media.stories_android.core.dialogs.RewardReceivedDialog
import com.ctc.media.stories_android.core.navigation.bones.RootNavigationFinger
import com.ctc.media.stories_android.core.services.network.NetworkRiskBannerController
import com.ctc.media.stories_android.core.services.permissions.AndroidPermissionController
import com.ctc.media.stories_android.core.services.rewards.RewardsNotificationManager
import com.ctc.media.stories_android.extensions.compactScreen
import com.ctc.media.stories_android.features.onboarding.utils.SwipeAwareController
import com.ctc.media.stories_android.features.onboarding.utils.LocalSwipeAwareController
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import com.ctc.media.stories_android.features.registration.RegistrationFlowScreenState
import com.ctc.media.stories_android.features.splash.StoriesSplashScreenBone
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import pro.sollarex.bones.extensions.present
import pro.sollarex.bones.statesstore.EmergencyPersister
import pro.sollarex.bones.statesstore.EmergencyPersisterInterface
import pro.sollarex.bones.ui.SpineNavigatorInterface
import pro.sollarex.bones.ui.delegates.NavigatorDelayedTransactions
import pro.sollarex.bones.ui.delegates.SpineNavigator
import pro.sollarex.bones.ui.helpers.ActivityAppRestartCleaner
import ru.lorveren.ctc_android_adsdk.AdSdk

class MainActivity : AppCompatActivity(),
    SpineNavigatorInterface<MainBone> by SpineNavigator<MainBone>(android.R.id.content),
    EmergencyPersisterInterface<MainActivity> by EmergencyPersister<MainActivity>(),
    DIAware,
    ActivityAppRestartCleaner {

    /**
     * Resolved through Kodein's closestDI from the context hierarchy; the `by instance()` fields
     * below are delegated, so each one is looked up from this container on access.
     */
    override val di: DI by closestDI()

    private val mainScreenInteractor: MainScreenInteractor by instance()

    private val appSettings: AppSettingsInteractor by instance()

    private val rewardsNotificationManager: RewardsNotificationManager by instance()

    /**
     * Internal rather than private because the Compose banner below reads shouldShowBanner and
     * calls dismiss on it.
     */
    internal val networkRiskBannerController: NetworkRiskBannerController by instance()

    /**
     * Typed as the domain interface, which is why onStart downcasts it before registering the
     * launcher.
     */
    private val permissionController: PermissionService by instance()

    init {
        // A method reference, so the navigator delegate reads the fragment manager at call time,
        // not while the activity is still being constructed.
        managerProvider = this::getSupportFragmentManager
    }

    override fun onStart() {
        (permissionController as? AndroidPermissionController)?.registerLauncherContract(this)
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e("Debug", "Activity on create")

        // Called before super.onCreate, as the splash screen library requires.
        installSplashScreen()

        // Включаем edge-to-edge - контент под системными барами
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(1), navigationBarStyle = SystemBarStyle.dark(1))

        super.onCreate(savedInstanceState)

        // Инициализируем AdSdk
        lifecycleScope.launch {
            // Launched in lifecycleScope, so onCreate does not wait for it and the work is
            // cancelled if the activity is destroyed first.
            AdSdk.initialize(applicationContext)
        }

        setTheme(R.style.Theme_StoriesAndroid)
        compactScreen()

        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Each factory lambda reads `bone` when a block is built, not when it is registered, so it
        // is safe that bone is only assigned further down.
        MainScreenBuilder.register("main") { config ->
            val vm: MainScreenBlockViewModel by di.instance(arg = config)
            MainScreenBuildingBlock(
                screenViewModel = vm,
                rootBone = bone
            )
        }

        MainScreenBuilder.register("MAIN_SLIDER") { config ->
            SliderBuildingBlock(
                sliderBuildingBlockViewModel = SliderBuildingBlockViewModel(
                    config = config,
                    mainBone = bone,
                    mainScreenInteractor = mainScreenInteractor,
                    appSettings = appSettings,
                    analyticService = bone.analyticService,
                    di = di
                )
            )
        }

        MainScreenBuilder.register("INDIVIDUAL_SELECTION") { config ->
            UnwatchedBuildingBlock(
                viewModel = UnwatchedBlockViewModel(
                    config = config,
                    mainBone = bone,
                    mainScreenInteractor = mainScreenInteractor,
                    di = di
                ),
                blockId = config.id
            )
        }

        // Регистрация блока проектов
        MainScreenBuilder.register(ProjectShelfBuildingBlock.BLOCK_CODE) { config ->
            config.title
            // The block id from the config is passed alongside the view model, as for the
            // unwatched block.
            ProjectShelfBuildingBlock(
                projectsViewModel = ProjectsShelfBuildingBlockViewModel(
                    config = config,
                    mainBone = bone,
                    analyticService = bone.analyticService,
                    di = di
                ),
                blockId = config.id
            )
        }

        // Связываем кость с активити и активируем её
        if (!emergencyLoad(savedInstanceState, this)) {
            // Saved state exists but nothing was restored from it, so fragments the system brought
            // back would be stale; they are removed before the fresh tree is built.
            if (savedInstanceState != null) clearFragments()
            // A new tree always starts at the splash screen inside the root navigation finger.
            bone = MainBone(RootNavigationFinger(StoriesSplashScreenBone(di)), di)
            val createdBone = bone
            bone = createdBone
            // The sibling link lets the bone drive this activity; only this branch calls
            // refreshUI, and the restored branch just reattaches and reactivates.
            createdBone.sibling = this
            bone.active = true
            refreshUI()
        } else {
            val restoredBone = bone
            bone = restoredBone
            restoredBone.sibling = this
            bone.active = true
        }

        onBackPressedDispatcher.addCallback {
            // The activity finishes only when processBack returns true; the lambda shows the exit
            // hint, and the bone decides whether to call it.
            if(bone.processBack { Toast.makeText(this@MainActivity, getString(R.string.app_exit_description), Toast.LENGTH_SHORT).show() }) finish()
        }

        // Processing Mindbox intent (clicking on a push notification)
        processMindboxIntent(intent)

        // The launch intent sets the deep-link handler, while later intents in onNewIntent go
        // through handleIntentInPlace instead.
        bone.setDeepLinkHandler(intent)

        // Проверяем наличие новых баллов для показа уведомления
        rewardsNotificationManager.checkRewardNotifications()

        // Registered on every creation, so the latest activity's bone receives re-entry requests.
        observeReentryAction()

        // LifecycleOwner и SaveStateRegistryOwner для compose
        window.decorView.setViewTreeLifecycleOwner(this)
        // The ComposeView is attached to the decor view instead of through setContent, so it needs
        // these owners on the decor view's tree.
        window.decorView.setViewTreeSavedStateRegistryOwner(this)
        val rootContainer = window.decorView as ViewGroup

        // A separate Compose layer for the onboarding overlay, the VPN warning banner and the
        // reward dialog.
        val composeView = ComposeView(this).also {
            it.setContent {
                StoriesAndroidTheme {

                    // Supplies this activity as lifecycle owner and the shared
                    // SwipeAwareController object to everything composed inside.
                    CompositionLocalProvider(
                        LocalLifecycleOwner provides this,
                        LocalSwipeAwareController provides SwipeAwareController
                    ) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            OnboardingOverlay(
                                modifier = Modifier.fillMaxSize(),
                                overlayState = bone.guideOverlayObserver.overlayState
                            )

                            // Collected only while the lifecycle is at least STARTED, so the
                            // banner stops updating in the background.
                            val isVisible by networkRiskBannerController.shouldShowBanner.collectAsStateWithLifecycle()
                            if (isVisible) {
                                VpnWarningBanner(
                                    onDismiss = { networkRiskBannerController.dismiss() },
                                    modifier = Modifier.align(Alignment.TopCenter)
                                )
                            }

                            // Диалог получения партнерского вознаграждения
                            RewardReceivedDialog(
                                modifier = Modifier.fillMaxSize(),
                                state = bone.partnerRewardDialogState,
                                onDismiss = {
                                    bone.closeRewardPopup()
                                }
                            )
                        }
                    }
                }
            }
        }

        // Added to the decor view, so the overlay, banner and dialog draw above the fragment
        // content in android.R.id.content. Added once the decor is attached: the edge-to-edge
        // protection view inserted while the decor attaches would push it past the attach pass.
        rootContainer.post { rootContainer.addView(composeView) }
    }

    private fun observeReentryAction(){
        // The handler lambda calls a suspend function, so the bridge invokes it from a coroutine.
        RegistrationBridge.registerReEnterHandler { email ->
            registrationFlow(email)
        }
    }

    private suspend fun registrationFlow(email: String?) {
        // The caller stays suspended until RegistrationFlowBone resumes or cancels the
        // continuation it is given; any value it resumes with is discarded here.
        suspendCancellableCoroutine { cont ->
            val hasYandexAuth = appSettings.hasYandexAuth
            bone.present(
                RegistrationFlowBone(
                    di = di,
                    initialState = RegistrationFlowScreenState.ReEntryScreenState(
                        email = email ?: "",
                        hasYandexAuthMethod = hasYandexAuth
                    ),
                    authDataContinuation = cont
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Unpinning comes before the flush, so pending navigator transactions run against a
        // resumed activity.
        emergencyUnpin()
        NavigatorDelayedTransactions.executePendingTransactions()

        // Проверяем и выполняем задание для push-ссылок
        lifecycleScope.launch {
            // Tried on every resume with the context stored on the bone.
            bone.tryToCompletePushNotificationTask(bone.pushNotificationPartnerTaskContext)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pinned after super so that the emergency data is written into the same bundle the system
        // keeps.
        emergencyPin(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The local copy makes the saveBones lambda capture this exact instance, already marked
        // inactive, rather than reading the property later.
        val _bone = bone
        _bone.active = false
        saveBones {
            it.bone = _bone
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Processing Mindbox intent (clicking on a push notification)
        processMindboxIntent(intent)
        // Mindbox is notified first, then the bone handles the new intent without creating a new
        // tree.
        bone.handleIntentInPlace(intent)
    }

    /**
     * Passes the push click intent to the Mindbox SDK.
     * @param intent - intent when clicked on the push (from onCreate or onNewIntent)
     */
    private fun processMindboxIntent(intent: Intent?) {
        // A null intent is ignored.
        intent?.let {
            Mindbox.onPushClicked(this, intent)
        }
    }
}
