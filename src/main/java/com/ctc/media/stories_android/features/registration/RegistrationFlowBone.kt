/*
 * Pulls the registration flow's services from the Kodein container and builds a
 * RegistrationViewModel from them, giving it this bone and an initial screen state. The bone
 * creates its sheet fragment through seed. It forwards Yandex ID launch requests to the sibling
 * fragment. It can also resume a suspended caller through the optional continuation.
 */
package com.ctc.media.stories_android.features.registration

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.rewards.welcomebonus.WelcomeBonusInteractor
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.yandex.authsdk.YandexAuthSdk
import kotlin.Result
import kotlin.coroutines.Continuation
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class RegistrationFlowBone(
    override val di: DI,
    initialState: RegistrationFlowScreenState = RegistrationFlowScreenState.EnterAndRegistrationScreenState(),
    private val authDataContinuation: Continuation<Unit>? = null,
) : Phalanx(), DIAware, YandexIdAutLauncher {

    override val seed: () -> RegistrationFlowBottomSheetFragment = { RegistrationFlowBottomSheetFragment() }

    private val authService: AuthService by instance()
    private val analyticService: AnalyticService by instance()
    private val welcomeBonusInteractor: WelcomeBonusInteractor by instance()
    private val appSettingsRepository: AppSettingsRepository by instance()

    /**
     * Built while the bone is constructed, so the injected services above are resolved here, not
     * on first use. The view model receives this bone so it can call back into it.
     */
    val registrationFlowViewModel = RegistrationViewModel(
        authService = authService,
        bone = this,
        initialScreenState = initialState,
        analyticService = analyticService,
        welcomeBonusInteractor = welcomeBonusInteractor,
        appSettingsRepository = appSettingsRepository,
    )

    val yandexAuthSdk: YandexAuthSdk by instance()

    /**
     * Resumes the waiting caller with Unit; does nothing when the bone was created without a
     * continuation.
     */
    fun resumeRegistrationWith() {
        authDataContinuation?.resumeWith(Result.success(Unit))
    }

    /**
     * Works only while the sibling is a RegistrationFlowBottomSheetFragment; otherwise the request
     * is silently dropped.
     */
    override fun launchYandexIdRegistration() {
        (sibling as? RegistrationFlowBottomSheetFragment)?.launchYandexRegistration()
    }
}
