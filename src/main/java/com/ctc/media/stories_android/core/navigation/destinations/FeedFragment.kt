/*
 * Builds a Compose view that draws the SDK video feed from the bone's sdk and featureSettings,
 * followed by a full-size app notification component. Once the view exists, the bone is registered
 * as an observer of the fragment's lifecycle.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.sdk.feed.feature.VideoFeed
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.core.notifications.AppNotificationController
import com.ctc.media.stories_android.core.notifications.composables.AppNotificationComponent

class FeedFragment : BaseFragment<FeedBone>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        setContent {
            VideoFeed(bone.sdk, bone.featureSettings)
            val modifier = Modifier.fillMaxSize()
            // The notification type comes from the shared AppNotificationController object, not
            // from the bone.
            AppNotificationComponent(AppNotificationController.notificationType, modifier)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This uses the fragment's lifecycle, not the view lifecycle owner's.
        lifecycle.addObserver(bone)
    }
}
