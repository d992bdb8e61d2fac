/*
 * Main screen Wrist that creates MainScreenWristFragment, gets its view model from Kodein with
 * itself as the argument, and sends UI actions to it as events. It keeps the "screen:main" guide
 * overlay flag set only while it is both active and primary, and checks again when either changes.
 */
package com.ctc.media.stories_android.screens.main

import android.Manifest
import com.ctc.media.domain.core.permissions.datastore.PermissionRequestStore
import com.ctc.media.stories_android.core.navigation.bones.guideOverlayObserver
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.BoneStateValue
import pro.sollarex.bones.Primacy
import pro.sollarex.bones.Wrist

class MainScreenWrist(fingers: Array<Bone>, override val di: DI) : Wrist(*fingers),
    DIAware {
    override val seed: () -> MainScreenWristFragment = { MainScreenWristFragment() }

    // The view model factory takes this wrist as its argument
    val vm : MainScreenViewModel by instance(arg = this)

    private val requestStore: PermissionRequestStore by instance()

    /**
     * This is the current state at the time of reading; it does not follow later updates.
     */
    val screenState get() = vm.viewState.value

    fun closeSearch(){
        vm.setEvent(MainScreenEvent.OnSearchClose)
    }

    override var isActive: Boolean
        get() = super.isActive
        set(value) {
            super.isActive = value


            // The new isActive value is checked together with the current isPrimary.
            if (value && isPrimary) guideOverlayObserver?.setFlag("screen:main") else guideOverlayObserver?.clearFlag(
                "screen:main"
            )
        }

    override fun onStateChange(state: BoneStateValue) {
        super.onStateChange(state)
        (state as? Primacy)?.value?.let {
            if (it && isActive) guideOverlayObserver?.setFlag("screen:main") else guideOverlayObserver?.clearFlag(
                "screen:main"
            )
        }
    }


    fun notificationPermissionDialogShown(){
        // The write runs in a new scope with its own Job, so it is not cancelled with this wrist,
        // and the caller does not wait for it.
        CoroutineScope(Dispatchers.IO + Job()).launch {
            requestStore.markRequested(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
