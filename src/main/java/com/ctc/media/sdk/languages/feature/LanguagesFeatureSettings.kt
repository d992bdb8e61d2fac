/*
 * Bundles the language data, router, customization, a composable design-system factory and a
 * callback that receives the LanguageScreenResult. All five are vars, so each can be replaced on
 * an existing instance.
 */
package com.ctc.media.sdk.languages.feature

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

import com.ctc.media.sdk.languages.models.LanguageScreenResult
import com.ctc.media.sdk.projects.Languages
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.getDefaultDesignSystem

// This settings object provides dependencies for LanguagesFeature.
public data class LanguagesFeatureSettings(
  public var languages: Languages,
  public var router: LanguagesFeatureRouter,
  public var customization: LanguagesFeatureCustomization,
  public var designSystemProvider: @Composable () -> DesignSystem,
  public var onChooseLanguage: (LanguageScreenResult) -> Unit,
) {
  companion object {
    /**
     * One shared instance with empty languages and a no-op router and callback. Its design system
     * reads LocalConfiguration.current, so it resolves only inside a composition.
     */
    public val DEFAULT: LanguagesFeatureSettings = LanguagesFeatureSettings(
      languages = Languages.EMPTY,
      router = LanguagesFeatureRouter.DEFAULT,
      customization = LanguagesFeatureCustomization.DEFAULT,
      designSystemProvider = { getDefaultDesignSystem(LocalConfiguration.current) },
      onChooseLanguage = {},
    )
  }
}
