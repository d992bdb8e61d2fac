/*
 * Hosts the main screen. A FrameLayout holds a container for the active tab's fragment, with a
 * ComposeView stacked after it so the bottom bar draws on top. The bar reads the bone's screen
 * state and forwards its events to the bone's view model. Once the stored notification dismissal
 * is known to be absent, the fragment checks the notification permission, and asks only when it is
 * denied but can still be requested; it reports the dialog and the result back through the view
 * model. Tab navigation gets the child fragment manager only between attach and detach. Both
 * supertypes' onCreate and onSaveInstanceState are called, the persister's first.
 */
package com.ctc.media.stories_android.screens.main

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.ctc.media.domain.core.permissions.PermissionService
import com.ctc.media.domain.core.permissions.model.AppPermission
import com.ctc.media.domain.core.permissions.model.PermissionStatus
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.bottomNavigation.AppNavigationComponent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import org.kodein.di.direct
import org.kodein.di.instance
import pro.sollarex.bones.persistance.BonePersisterInterface
import pro.sollarex.bones.ui.FingerNavigatorInterface
import pro.sollarex.bones.ui.delegates.FingerNavigator

/**
 * The main screen's tab host: the active tab's finger in R.id.finger_container, and the bottom
 * bar over it, which sends its clicks to the wrist's view model. Once shown, it asks for
 * notifications if they are not granted, the user has not dismissed them and they can be requested.
 */
class MainScreenWristFragment : Fragment(),
    FingerNavigatorInterface<MainScreenWrist> by FingerNavigator<MainScreenWrist>(R.id.finger_container),
    BonePersisterInterface<MainScreenWrist> {

    /**
     * The outer FrameLayout draws its children in the order they are added. The tab container is
     * added first and the bar second, which puts the bar on top.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            // The container gets R.id.finger_container, the id the finger navigator was built
            // with, so that is where tab fragments are placed.
            addView(FrameLayout(context).apply { id = R.id.finger_container })
            // The bar floats over the tab's content, which keeps room for it at its bottom.
            addView(ComposeView(context).apply {
                // The composition lives until the view tree's lifecycle is destroyed, not just
                // until the view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    StoriesAndroidTheme {
                        // The screen state is read inside the composition, so a change in it
                        // recomposes the bar and reruns the keyed effect.
                        val state = bone.screenState
                        // The view model reads the stored dismissal into the state: null means
                        // never dismissed; the initial false is from before that read.
                        LaunchedEffect(state.isNotificationDismissed) {
                            if (state.isNotificationDismissed == null) requestNotifications()
                        }
                        Box(
                            Modifier.fillMaxSize().navigationBarsPadding().padding(bottom = 16.dp),
                            contentAlignment = Alignment.BottomCenter,
                        ) {
                            // The bar is fixed at 264 by 56 dp, centred at the bottom above the
                            // navigation bar and 16 dp higher.
                            AppNavigationComponent(
                                onEvent = bone.vm::setEvent,
                                visible = state.isInSearch,
                                tabIndex = state.activeTabIndex,
                                modifier = Modifier.size(264.dp, 56.dp),
                                searchText = state.searchText,
                            )
                        }
                    }
                }
            })
        }

    /**
     * The PermissionService is resolved from the bone's DI container on every call. A status that
     * is granted, or denied but no longer requestable, ends the call with no event sent.
     */
    private suspend fun requestNotifications() {
        val permissionService: PermissionService = bone.di.direct.instance()
        val permission = AppPermission.NotificationPermission(Manifest.permission.POST_NOTIFICATIONS)
        val status = permissionService.getPermissionStatus(permission)
        if (status !is PermissionStatus.Denied || !status.canRequest) return
        // The dialog event is sent and the bone is told the dialog was shown before the system
        // request starts, so they are recorded even if the result never arrives.
        bone.vm.sendPushPermissionDialogEvent()
        bone.notificationPermissionDialogShown()
        // On a grant, only the granted event is sent. A refusal sends the denied event and also
        // OnNotificationDismissed through the same setEvent path the bottom bar uses.
        permissionService.requestPermission(permission) { result ->
            if (result.granted) {
                bone.vm.sendPushGrantedEvent()
            } else {
                bone.vm.sendPushDeniedEvent()
                bone.vm.setEvent(MainScreenEvent.OnNotificationDismissed)
            }
        }
    }

    /**
     * The navigator obtains the child fragment manager lazily through this lambda, which is set
     * only while the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        managerProvider = { childFragmentManager }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the provider on detach keeps the navigator from reaching a fragment manager
        // after detach.
        managerProvider = null
    }

    /**
     * Both supertypes declare this method, so each super call must be qualified. The persister
     * writes into the same Bundle before the Fragment does.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super<BonePersisterInterface>.onSaveInstanceState(outState)
        super<Fragment>.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The persister's onCreate is given the saved Bundle before Fragment.onCreate runs.
        super<BonePersisterInterface>.onCreate(savedInstanceState)
        super<Fragment>.onCreate(savedInstanceState)
    }
}
