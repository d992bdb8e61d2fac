/*
 * Drives the developer menu screen. It loads the app's environment configs and the current one
 * into state, and when an environment is chosen it switches the app and the SDK together. GoBack
 * navigates back through screenBone. Events arrive in handleEvents, which reads the latest state
 * from viewState.value.
 */
package com.ctc.media.stories_android.features.devmenu

import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.environment.models.EnvName
import com.ctc.media.sdk.EnvironmentManager.SdkEnvironment
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.mvi.MviViewModel
import pro.sollarex.bones.extensions.goBack

class DevMenuViewModel(
    private val environmentManager: EnvironmentManager,
    private val sdk: StoriesSdk,
    val screenBone: DevMenuBone
) : MviViewModel<DevMenuEvent, DevMenuScreenState, Nothing>() {
    override fun setInitialState(): DevMenuScreenState = DevMenuScreenState()

    /**
     * Replaces the empty initial state right after construction. The Init event reloads the same
     * two values from the manager.
     */
    init {
        setState {
            DevMenuScreenState(
                appEnv = environmentManager.appEnvironments,
                envState = EnvironmentState(currentEnv = environmentManager.currentEnv)
            )
        }
    }

    override fun handleEvents(event: DevMenuEvent) {
        when (event) {
            DevMenuEvent.Init -> {
                setState {
                    copy(
                        appEnv = environmentManager.appEnvironments,
                        envState = EnvironmentState(currentEnv = environmentManager.currentEnv)
                    )
                }
            }

            is DevMenuEvent.ChooseEnv -> {
                // Maps the chosen name to its app config in state and to the matching SDK
                // environment. For example, PREPROD yields appEnv.preprod and
                // SdkEnvironment.PreProd. The local sdk hides the constructor property, so the SDK
                // object is reached through this@DevMenuViewModel.
                val (app, sdk) = when (event.envName) {
                    EnvName.STAGE -> Pair(
                        first = viewState.value.appEnv?.stage,
                        second = SdkEnvironment.Stage
                    )

                    EnvName.PREPROD -> Pair(
                        first = viewState.value.appEnv?.preprod,
                        second = SdkEnvironment.PreProd
                    )

                    EnvName.PROD -> Pair(
                        first = viewState.value.appEnv?.prod,
                        second = SdkEnvironment.Prod
                    )
                }
                // If appEnv or the chosen config is null, neither the manager nor the SDK is
                // switched, which keeps the two in step.
                app?.let {
                    environmentManager.chooseEnv(it)
                    this@DevMenuViewModel.sdk.chooseSdkEnvironment(sdk)
                }
                setState {
                    viewState.value.copy(
                        envState = app?.let {
                            viewState.value.envState?.copy(
                                currentEnv = it
                            )
                        } ?: viewState.value.envState
                    )
                }
            }

            DevMenuEvent.GoBack -> {
                screenBone.goBack()
            }
        }
    }
}
