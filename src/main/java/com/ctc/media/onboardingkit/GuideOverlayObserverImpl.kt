/*
 * Shows onboarding guide steps as a Compose overlay when their rule triggers fire. The flag store
 * and rule engine feed a rule flow controller. registerGuide starts one IO coroutine per step that
 * collects that step's trigger flow. Each emission passes the step through the optional plugin and
 * builds its composable with the UI factory. The result is published as Presenting in a snapshot
 * state that overlayState reads. Dismissing hides the overlay and persists the step's aftermatch
 * flags, while setFlag and clearFlag hide any shown overlay before changing flags.
 */
package com.ctc.media.onboardingkit

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.onboardingkit.flags.OnBoardingKitFlagStore
import com.ctc.media.onboardingkit.guide.Guide
import com.ctc.media.onboardingkit.guide.GuideStep
import com.ctc.media.onboardingkit.guide.ui.DefaultGuideUiFactory
import com.ctc.media.onboardingkit.guide.ui.GuideUiFactory
import com.ctc.media.onboardingkit.plugins.UIPlugin
import com.ctc.media.onboardingkit.rule.controller.DefaultRuleFlowController
import com.ctc.media.onboardingkit.rule.controller.RuleFlowController
import com.ctc.media.onboardingkit.rule.engine.RuleEngineImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GuideOverlayObserverImpl(
    context: Context,
    override val uiFactory: GuideUiFactory = DefaultGuideUiFactory(),
    uiPlugin: UIPlugin<GuideStep, GuideStep>? = null
) : GuideOverlayObserver {

    /**
     * Built from the context and shared with the rule flow controller below, so both see the same
     * flags.
     */
    val flagStore = OnBoardingKitFlagStore(context)

    /**
     * Typed GuideStep to GuideStep, narrower than the interface, so execute at the collect site
     * yields a GuideStep to present.
     */
    override val uiPlugin: UIPlugin<GuideStep, GuideStep>? = uiPlugin

    internal val ruleEngine = RuleEngineImpl()

    sealed class OverlayState {
        data object Hidden : OverlayState()
        data class Presenting(
            val view: @Composable () -> Unit,
            val step: GuideStep
        ) : OverlayState()
    }

    /**
     * Compose snapshot state, so composables reading overlayState recompose when it changes; it
     * starts Hidden.
     */
    private val overlayStateHolder: MutableState<OverlayState> = mutableStateOf(OverlayState.Hidden)

    /**
     * Property initializers run top to bottom, so flagStore and ruleEngine must stay declared
     * above this line or they would be null here.
     */
    override val ruleFlowController: RuleFlowController = DefaultRuleFlowController(flagStore, ruleEngine)

    internal fun setOverlayState(state: OverlayState){
        overlayStateHolder.value = state
    }

    override val overlayState: OverlayState
        get() = overlayStateHolder.value

    // Место для логики постановки флагов и регистрации гайдов
    /**
     * Установить пользовательский флаг
     */
    override fun setFlag(flag: String, scope: FlagScope){
        // A presenting step is dropped here without running its dismiss callback, so its
        // aftermatch flags are not set.
        setOverlayState(OverlayState.Hidden)
        ruleFlowController.setFlags(flag, scope)
    }

    /**
     * Снять пользовательский флаг
     */
    override fun clearFlag(flag: String){
        setOverlayState(OverlayState.Hidden)
        ruleFlowController.clearFlag(flag)
    }

    /**
     * Зарегистрировать гайд: показывать его шаги при срабатывании их триггеров
     */
    override fun registerGuide(guide: Guide) {
        guide.guideSteps.forEach { guideStep ->
            CoroutineScope(Dispatchers.IO + Job()).launch {
                val triggerStream = ruleFlowController.waitForTrigger(guideStep.trigger)
                triggerStream.collect { _ ->
                    val step = uiPlugin?.execute(guideStep) ?: guideStep
                    // Called from the IO coroutine, and each emission replaces whatever overlay is
                    // currently presenting.
                    setOverlayState(
                        OverlayState.Presenting(
                            view = uiFactory.createGuideUi(
                                step.guideUI,
                                step.growthDirection
                            ){
                                // The dismiss callback hides the overlay first, then marks each
                                // aftermatch flag as Persistent.
                                setOverlayState(OverlayState.Hidden)
                                step.aftermatchFlags.forEach { flag ->
                                    ruleFlowController.setFlags(flag, FlagScope.Persistent)
                                }
                            },
                            step = step
                        )
                    )
                }
            }
        }
    }
}
