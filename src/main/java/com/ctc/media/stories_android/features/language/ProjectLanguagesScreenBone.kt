/*
 * Drives the project languages bottom sheet: it creates ProjectLanguagesFragment, builds the
 * LanguagesFeatureSettings the fragment passes to LanguagesScreen, and acts as the feature's
 * router. A chosen language goes first to the caller's onChooseLanguage callback and then the
 * sheet is closed.
 */
package com.ctc.media.stories_android.features.language

import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.languages.feature.LanguagesFeatureCustomization
import com.ctc.media.sdk.languages.feature.LanguagesFeatureRouter
import com.ctc.media.sdk.languages.feature.LanguagesFeatureSettings
import com.ctc.media.sdk.languages.models.LanguageScreenResult
import com.ctc.media.sdk.projects.Languages
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import com.ctc.media.stories_android.uikit.designSystem
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.extensions.goBack

class ProjectLanguagesScreenBone(
    val languages: Languages,
    override val di: DI,
    val onChooseLanguage: (LanguageScreenResult) -> Unit
) : Phalanx(), DIAware, LanguagesFeatureRouter {

    /**
     * Factory for the fragment this bone shows.
     */
    override val seed = { ProjectLanguagesFragment() }

    /**
     * Resolved from the DI container through Kodein's delegate, on first access rather than at
     * construction.
     */
    val sdk: StoriesSdk by instance()

    /**
     * Passing this as router sends the feature's close requests to closeLanguagesScreen;
     * onChooseLanguage points at chooseLanguage rather than at the constructor callback, so the
     * sheet also closes after a choice.
     */
    val settings = LanguagesFeatureSettings(
        languages = languages,
        router = this,
        customization = LanguagesFeatureCustomization.DEFAULT.copy(
            titlesTextStyle = StoriesTypography.default.h3.copy(
                color = StoriesColor.default.textSecondary,
            ),
            unselectedItemTextStyle = StoriesTypography.default.b1.copy(
                color = StoriesColor.default.textPrimary,
            ),
            selectedItemTextStyle = StoriesTypography.default.b1.copy(
                color = StoriesColor.default.textPrimary,
            ),
        ),
        designSystemProvider = { designSystem },
        onChooseLanguage = ::chooseLanguage,
    )


    override fun closeLanguagesScreen() {
        goBack()
    }

    /**
     * Order matters: the caller receives the result before goBack() removes this screen.
     */
    fun chooseLanguage(lang: LanguageScreenResult) {
        onChooseLanguage(lang)
        goBack()
    }

}
