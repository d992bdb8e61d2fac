/*
 * Hosts the survey screen in a fragment whose bone supplies the view model. onCreateView returns a
 * ComposeView that draws SurveyFormScreenContent inside the app theme. That content is fed from
 * the view model's current view state, and user events go back through setEvent. The bone must
 * therefore be ready before the content is composed.
 */
package com.ctc.media.stories_android.features.surveyForm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

import com.ctc.media.stories_android.core.composable.modifiers.noClickable
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class SurveyFormFragment : BaseFragment<SurveyFormScreenBone>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            StoriesAndroidTheme {
                // The screen gets only the state value and a reference to setEvent, not the view
                // model itself. It fills the whole view and is wrapped with the noClickable
                // modifier.
                SurveyFormScreenContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .noClickable(),
                    state = bone.vm.viewState.value,
                    onEvent = bone.vm::setEvent,
                )
            }
        }
    }
}
