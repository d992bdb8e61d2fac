/*
 * Lists the bound player's supported, non-forced text tracks and controls subtitles through the
 * track selector's parameters. setPlayer registers this object as a listener, so each tracks
 * change rebuilds the list and pushes it to the single observer. turnOn re-enables text with a
 * language chosen by fallback, turnOff disables text, and switch only changes the preferred
 * language. Without a bound player, turnOn, turnOff and switch return early and the track list is
 * empty.
 */
package ru.lorveren.player_sdk.core.subtitle

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.TrackSelector
import java.util.Locale

class DefaultSubtitleManager : SubtitleManager, Player.Listener {

    private val languagePriorityList: List<String> = listOf("ru", "en", "es")
    /**
     * Captured once at construction; later changes to the default locale are not picked up.
     */
    private val deviceLocale: String = Locale.getDefault().language
    private var player: ExoPlayer? = null
    private val trackSelector: TrackSelector?
        get() = player?.trackSelector

    private var subtitleObserver: ((List<SubtitleInformation>) -> Unit)? = null

    override fun setPlayer(player: ExoPlayer) {
        player.addListener(this)
        this.player = player
    }

    override fun onTracksChanged(tracks: Tracks) {
        subtitleObserver?.invoke(availableSubtitles)
    }

    override val availableSubtitles: List<SubtitleInformation>
        get() = getAvailableSubs()

    /**
     * Walks subtitles in track order, not priority order: with tracks en then ru, it returns en
     * because any priority language matches.
     */
    private fun findAvailableSubtitlesByPriorityLanguage(): SubtitleInformation? {
        return availableSubtitles.firstOrNull { subtitle ->
            languagePriorityList.any { subtitle.language  == it }
        }
    }

    override fun turnOn(defaultLanguage: String?) {
        // Each availableSubtitles read below rebuilds the list.
        if (canSetTrackParameters().not()) return
        // Fallback chain: exact defaultLanguage, then the device language, then the first
        // priority-language track, then the first track at all; with no tracks it stays null.
        val availableSubtitle =
            availableSubtitles.firstOrNull { it.language == defaultLanguage }
                ?: availableSubtitles.firstOrNull { it.language == deviceLocale }
                ?: findAvailableSubtitlesByPriorityLanguage()
                ?: availableSubtitles.getOrNull(0)
        // Re-enables the text type, prefers the chosen language (null when no track was found) and
        // ignores the autoselect flag during text selection.
        trackSelector?.let { selector ->
            val newParameters = selector.parameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setPreferredTextLanguage(availableSubtitle?.language)
                .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_AUTOSELECT)
                .build()
            selector.parameters = newParameters
        }
    }

    override fun turnOff() {
        if (canSetTrackParameters().not()) return
        trackSelector?.let { selector ->
            val newParameters = selector.parameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .build()
            selector.parameters = newParameters
        }
    }

    override fun switch(info: SubtitleInformation) {
        if (canSetTrackParameters().not()) return

        // Changes only the preferred text language; it does not re-enable text, so after turnOff
        // subtitles stay disabled until turnOn.
        trackSelector?.let { selector ->
            val newParameters = selector.parameters
                .buildUpon()
                .setPreferredTextLanguage(info.language)
                .build()
            selector.parameters = newParameters
        }
    }

    private fun getAvailableSubs(): List<SubtitleInformation> {
        if (player?.isCommandAvailable(Player.COMMAND_GET_TRACKS) != true) return emptyList()
        val allAvailableSubtitles = player?.currentTracks?.groups
            ?.filter { it.type == C.TRACK_TYPE_TEXT && it.isSupported }
            ?.flatMap { getSubtitleInformationFromGroup(it) }
            .orEmpty()
        return allAvailableSubtitles
    }

    private fun canSetTrackParameters(): Boolean {
        return player?.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS) == true
    }

    private fun getSubtitleInformationFromGroup(group: Tracks.Group): List<SubtitleInformation> {
        val subtitles = mutableListOf<SubtitleInformation>()
        for (trackIndex in (0 until group.length)) {
            if (!group.isTrackSupported(trackIndex)) continue
            val trackFormat = group.getTrackFormat(trackIndex)
            // Tracks carrying the forced flag are excluded, so they never appear as choices for
            // turnOn or switch.
            if (trackFormat.selectionFlags and C.SELECTION_FLAG_FORCED != 0) continue
            val subtitleInformation = SubtitleInformation(
                trackGroup = group,
                trackIndex = trackIndex,
                language = trackFormat.language.orEmpty()
            )
            subtitles.add(subtitleInformation)
        }
        return subtitles
    }

    /**
     * Replaces any earlier observer; only one is held, and it is called from onTracksChanged.
     */
    fun observeSubtitleChanging(onChanged: (List<SubtitleInformation>) -> Unit) {
        subtitleObserver = onChanged
    }

    fun releaseSubtitleObserver() {
        subtitleObserver = null
    }
}
