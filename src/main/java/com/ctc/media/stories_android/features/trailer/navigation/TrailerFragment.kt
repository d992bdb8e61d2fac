/*
 * Shows a Compose screen inside a fragment: the view is a ComposeView that wraps the bone's
 * feature content in the app theme and supplies the bone's window insets through
 * LocalRootWindowsInsets, so composables below can read them.
 */
package com.ctc.media.stories_android.features.trailer.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowInsetsCompat
import com.ctc.media.sdk.utils.LocalRootWindowsInsets
import com.ctc.media.stories_android.core.ext.windowInsets
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class TrailerFragment : BaseFragment<TrailerBone>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(
        requireContext()
    ).apply {
        setContent {
            StoriesAndroidTheme {
                // The !! throws a NullPointerException if windowInsets() returns null when the
                // content first composes, so the bone must already have insets at that point.
                CompositionLocalProvider(LocalRootWindowsInsets provides WindowInsetsCompat.toWindowInsetsCompat(bone.windowInsets()!!)) {
                    bone.feature.Content()
                }
            }
        }
    }
}
