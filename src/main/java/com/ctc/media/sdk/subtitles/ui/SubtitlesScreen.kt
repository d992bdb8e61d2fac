/*
 * Draws a subtitle-language picker in Compose: one row per entry of the screen state's language
 * list, each row made of a title and a radio button. Layout width, text style and the radio button
 * all come from the LocalSubtitlesSettings composition local. A tap on a row sends
 * LanguageIsSelected through onEvent, and an Init event is sent once on entry. Which row is
 * selected is read only from the state, so the screen shows a new selection only after the caller
 * supplies a new state.
 */
package com.ctc.media.sdk.subtitles.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.appsettings.models.Settings
import com.ctc.media.sdk.appsettings.models.SubtitleOption
import com.ctc.media.sdk.subtitles.SubtitlesContract
import com.ctc.media.sdk.subtitles.feature.LocalSubtitlesSettings
import com.ctc.media.sdk.utils.modifiers.noClickable
import java.util.Locale

@Composable
fun SubtitlesScreen(
    state: SubtitlesContract.ScreenState,
    onEvent: (SubtitlesContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // The design system is read again on each recomposition, so a change in the provided settings
    // changes the layout.
    val appSettings = LocalSubtitlesSettings.current
    val designSystem = appSettings.designSystemProvider()

    // On tablets the list is limited to the width of 8 design-system columns and centred by the
    // parent Column; on phones it fills the width.
    val tabletModifier = if (designSystem.isTablet) {
        Modifier.width(Dp(designSystem.widthFromColumnCount(8).toFloat()))
    } else {
        Modifier.fillMaxWidth()
    }

    // The constant key makes Init fire once each time this screen enters composition, not on every
    // recomposition. The first frame therefore shows whatever state already exists, which may be
    // an empty list.
    LaunchedEffect("init") {
        onEvent(SubtitlesContract.Event.Init)
    }

    Column(
        modifier = modifier
            .fillMaxSize().noClickable(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // List of subtitle languages
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxHeight()
                .then(tabletModifier)
        ) {
            // Null settings give an empty list, so no rows are drawn.
            val list = state.settings?.languages ?: emptyList()

            // Rows are keyed only by position, so duplicate entries, as in the previews, render
            // without conflict.
            items(list.size) { index ->
                when (val item = list[index]) {
                    is SubtitleOption.SubtitleLanguage -> {
                        // Handle SubtitleLanguage item
                        val title = item.languageTitle.replaceFirstChar {
                            // Only the displayed title gets a capitalised first letter, with
                            // Locale.ROOT so the result does not depend on the device locale
                            // ("english" becomes "English"). The event still carries the unchanged
                            // languageTitle.
                            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                        }
                        LanguageRow(
                            title = title,
                            isSelected = item.isSelected,
                            onClick = {
                                onEvent(
                                    SubtitlesContract.Event.LanguageIsSelected(
                                        item.variantCode,
                                        item.languageTitle
                                    )
                                )
                            })
                    }

                    is SubtitleOption.SubtitleSwitchOff -> {
                        // Handle SubtitleSwitchOff item
                        val model = item
                        // Unlike language rows, the switch-off row sends its localised resource
                        // string as the title in the event.
                        val title = stringResource(id = R.string.switch_off)
                        LanguageRow(
                            title = title,
                            isSelected = model.isSelected,
                            onClick = {
                                onEvent(
                                    SubtitlesContract.Event.LanguageIsSelected(model.variantCode, title)
                                )
                            })
                    }
                }
            }
        }
    }
}

/**
 * Draws one row. Both the whole row and the radio button call the same onClick, so either tap
 * selects the option.
 */
@Composable
internal fun LanguageRow(title: String, isSelected: Boolean, onClick: () -> Unit) {
    val appSettings = LocalSubtitlesSettings.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the title take the free space and pushes the radio button to the row's
        // end.
        Text(text = title, modifier = Modifier.weight(1f), style = appSettings.contentCustomization.titleTextStyle)
        appSettings.contentCustomization.radioButton(isSelected, onClick)
    }
}

@Composable
@Preview
private fun PreviewSubtitleLanguageSelector() {
    // Preview data with repeated entries and nothing selected, used to check spacing and the
    // unselected state.
    val state = SubtitlesContract.ScreenState(
        settings = Settings(
            languages = listOf(
                SubtitleOption.SubtitleLanguage("russian", "ru", false),
                SubtitleOption.SubtitleLanguage("english", "en", false),
                SubtitleOption.SubtitleLanguage("russian", "ru", false),
                SubtitleOption.SubtitleLanguage("english", "en", false),
                SubtitleOption.SubtitleLanguage("russian", "ru", false),
                SubtitleOption.SubtitleLanguage("english", "en", false),
            ),
        ),
    )
    SubtitlesScreen(state = state, onEvent = {})
}

@Composable
@Preview(device = "spec:width=1280dp,height=800dp,dpi=240")
private fun TabletPreviewSubtitleLanguageSelector() {
    val state = SubtitlesContract.ScreenState(
        settings = Settings(
            languages = listOf(
                SubtitleOption.SubtitleLanguage("russian", "ru", false),
                SubtitleOption.SubtitleLanguage("english", "en", false),
                SubtitleOption.SubtitleLanguage("russian", "ru", false),
                SubtitleOption.SubtitleLanguage("english", "en", false),
                SubtitleOption.SubtitleLanguage("russian", "ru", false),
                SubtitleOption.SubtitleLanguage("english", "en", false),
            ),
        ),
    )
    SubtitlesScreen(state, {})
}
