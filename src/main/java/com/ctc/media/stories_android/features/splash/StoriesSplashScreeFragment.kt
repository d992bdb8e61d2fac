/*
 * Hosts the splash screen as a Compose view and hands SplashScreenContent the view model held by
 * this fragment's StoriesSplashScreenBone.
 */
package com.ctc.media.stories_android.features.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment

class StoriesSplashScreeFragment : BaseFragment<StoriesSplashScreenBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built from requireContext, so the fragment must be attached when its view is created.
        return ComposeView(requireContext()).apply {
            setContent {
                SplashScreenContent(bone.vm)
            }
        }
    }
}
