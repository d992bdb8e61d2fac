/*
 * Exposes the current guide overlay state, the rule flow controller, the UI factory and an
 * optional plugin. It also offers guide registration and setting or clearing of flags. The overlay
 * state type is the one nested in GuideOverlayObserverImpl.
 */
package com.ctc.media.onboardingkit

import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.onboardingkit.guide.Guide
import com.ctc.media.onboardingkit.guide.ui.GuideUiFactory
import com.ctc.media.onboardingkit.plugins.UIPlugin
import com.ctc.media.onboardingkit.rule.controller.RuleFlowController

interface GuideOverlayObserver {
    val overlayState: GuideOverlayObserverImpl.OverlayState
    val ruleFlowController: RuleFlowController
    val uiFactory: GuideUiFactory
    val uiPlugin: UIPlugin<*, *>?
    fun registerGuide(guide: Guide)
    /**
     * The scope defaults to Session when the caller omits it.
     */
    fun setFlag(flag: String, scope: FlagScope = FlagScope.Session)
    fun clearFlag(flag: String)
}
