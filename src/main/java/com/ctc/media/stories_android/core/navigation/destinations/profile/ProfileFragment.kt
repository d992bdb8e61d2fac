/*
 * Builds the profile screen as Compose content hosted in a fragment view. It passes the bone's
 * view-model state and event handler to the profile content, and then adds the app-wide
 * notification overlay.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.core.notifications.AppNotificationController
import com.ctc.media.stories_android.core.notifications.composables.AppNotificationComponent
import com.ctc.media.stories_android.features.profile.composables.ProfileContent

class ProfileFragment : BaseFragment<ProfileBone>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = ComposeView(requireContext())
        // Ties disposal of the composition to the fragment's view lifecycle, so it is torn down
        // when the view is destroyed rather than when the window detaches.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            // Keying remember on the view model keeps the same setEvent reference across
            // recompositions. A new reference is made only when the view model instance changes.
            ProfileContent(bone.vm.viewState.value, remember(bone.vm) { bone.vm::setEvent })
            // Emitted after the profile content, so it is drawn on top of it.
            AppNotificationComponent(
                type = AppNotificationController.notificationType,
                modifier = Modifier.fillMaxSize()
            )
        }
        return view
    }
}
