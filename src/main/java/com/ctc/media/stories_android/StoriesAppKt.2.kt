@file:JvmName("StoriesAppKt")

package com.ctc.media.stories_android

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.domain.features.OnBoardingService
import com.ctc.media.domain.features.appsettings.ABTestFlagsProvider
import com.ctc.media.stories_android.features.onboarding.OnBoardingViewModel
import com.ctc.media.stories_android.features.onboarding.OnboardingBone
import com.ctc.media.stories_android.features.onboarding.OnboardingScope
import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

// Binding for the onboarding view model within the app module.
// It builds a singleton scoped to the onboarding bone whose factory resolves the onboarding
// service, the analytics service and the A/B test flags provider, then creates the view model from them.
private fun DI.Builder.onBoardingViewModelBinding(): DIBinding<OnboardingBone, Unit, OnBoardingViewModel> =
    scoped(OnboardingScope).singleton {
        // Получаем все зависимости
        val onBoardingService: OnBoardingService = instance()
        // Each instance() call resolves by the declared type of the variable, so the explicit type
        // annotation is what picks the binding; removing it leaves nothing to infer from.
        val analyticService: AnalyticService = instance()
        val flagsProvider: ABTestFlagsProvider = instance()

        // context here is the OnboardingBone of the scope, so the singleton lives once per bone
        // rather than once per app.
        OnBoardingViewModel(
            context,
            onBoardingService,
            analyticService,
            flagsProvider // Передаем зависимости
        )
    }
