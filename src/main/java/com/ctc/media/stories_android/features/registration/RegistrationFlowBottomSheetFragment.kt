package com.ctc.media.stories_android.features.registration

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.NonCancelableBottomSheetDialogFragment
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.yandex.authsdk.YandexAuthLoginOptions

class RegistrationFlowBottomSheetFragment : NonCancelableBottomSheetDialogFragment<RegistrationFlowBone>() {

    override val styleId: Int = R.style.AppBottomSheetDialogTheme

    private var yandexIDAuthLauncher: ActivityResultLauncher<YandexAuthLoginOptions>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity result launchers must be registered before the fragment is started, so this
        // happens in onCreate. The Yandex result is then sent back into the view model as an
        // event.
        yandexIDAuthLauncher =
            registerForActivityResult(bone.yandexAuthSdk.contract) { result ->
                bone.registrationFlowViewModel.setEvent(RegistrationFlowEvent.HandleYandexRegistrationResult(result))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    RegistrationFlowScreen(
                        modifier = Modifier.fillMaxWidth(),
                        state = bone.registrationFlowViewModel.viewState.value,
                        onEvent = remember(bone.registrationFlowViewModel) {
                            bone.registrationFlowViewModel::setEvent
                        }
                    )
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The close event is sent before the dialog is torn down.
        bone.registrationFlowViewModel.setEvent(RegistrationFlowEvent.FlowWasClosed)
        super.onCancel(dialog)
    }

    /**
     * Before onCreate the launcher is still null, so calling this earlier does nothing.
     */
    fun launchYandexRegistration() {
        yandexIDAuthLauncher?.launch(YandexAuthLoginOptions())
    }
}
