/*
 * Draws the language picker from LanguageScreenContract.State and reports every choice as an
 * event. Two local composables, Title and Item, give each section the same look from the languages
 * customization. Each section is drawn only when its list is not empty, and the column scrolls
 * vertically.
 */
package com.ctc.media.sdk.languages.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.languages.LanguageScreenContract
import com.ctc.media.sdk.languages.feature.LocalLanguagesSettings
import com.ctc.media.sdk.utils.modifiers.noRippleClickable

/**
 * The language picker: the subtitle languages with "switch off", then the audio languages; the
 * one turned on is drawn selected. Each row sends its choice as an event.
 */
@Composable
internal fun LanguageScreenContent(
    state: LanguageScreenContract.State,
    onEvent: (LanguageScreenContract.Event) -> Unit,
) {
    val customization = LocalLanguagesSettings.current.customization
    // The provider is called on each composition; its isTablet flag and column widths decide the
    // width below.
    val designSystem = LocalLanguagesSettings.current.designSystemProvider()
    // On tablets the list is limited to the width of eight design-system columns, centred; on
    // phones it takes the full width.
    val tabletModifier = if (designSystem.isTablet) {
        // The order matters: wrapContentWidth after fillMaxWidth is what lets the narrower fixed
        // width sit inside the full width. The number from widthFromColumnCount is taken as dp.
        Modifier.fillMaxWidth().wrapContentWidth().width(Dp(designSystem.widthFromColumnCount(8).toFloat()))
    } else {
        Modifier.fillMaxWidth()
    }
    // The scroll comes before the padding, so the 16 dp padding scrolls together with the items.
    Column(
        modifier = tabletModifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Titles are uppercased only when the customization asks for it.
        @Composable
        fun Title(text: String) = Text(
            text = if (customization.titleUppercase) text.uppercase() else text,
            style = customization.titlesTextStyle,
        )

        // The whole row is clickable without a ripple, and only the selected row gets the
        // customization's indicator at its end.
        @Composable
        fun Item(text: String, selected: Boolean, onClick: () -> Unit) = Row(
            modifier = Modifier.fillMaxWidth().noRippleClickable(onClick),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = text, style = if (selected) customization.selectedItemTextStyle else customization.unselectedItemTextStyle)
            if (selected) customization.selectedItemIndicator(Modifier)
        }

        // With no subtitles, the whole subtitle section is left out, including switch off.
        if (state.subtitleState.subtitles.isNotEmpty()) {
            Title(stringResource(R.string.subtitles))
            state.subtitleState.subtitles.forEach { subtitle ->
                Item(subtitle.languageName, subtitle.isTurnOn) {
                    onEvent(LanguageScreenContract.Event.ChooseSubtitleLanguage(subtitle.languageIso))
                }
            }
            // Switch off counts as selected exactly when no subtitle is on; for example, two
            // subtitles that are both off select it.
            Item(stringResource(R.string.switch_off), state.subtitleState.subtitles.none { it.isTurnOn }) {
                onEvent(LanguageScreenContract.Event.TurnOffSubtitles)
            }
        }
        // The audio section has no off item; each row only sends its own language code.
        if (state.audioState.audios.isNotEmpty()) {
            Title(stringResource(R.string.audio))
            state.audioState.audios.forEach { audio ->
                Item(audio.languageName, audio.isTurnOn) {
                    onEvent(LanguageScreenContract.Event.ChooseAudioLanguage(audio.languageIso))
                }
            }
        }
    }
}
