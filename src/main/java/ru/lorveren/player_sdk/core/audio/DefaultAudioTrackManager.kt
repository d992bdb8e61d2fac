/*
 * Lists the bound player's supported, non-forced audio tracks and steers audio selection by
 * preferred language. setPlayer must come first: until then player is null, so the track list is
 * empty and switch does nothing. Each read of availableAudioTrack rebuilds the list from the
 * player's current tracks and passes it to the observer when one is set.
 */
package ru.lorveren.player_sdk.core.audio

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.TrackSelector
import java.util.Locale

class DefaultAudioTrackManager : AudioTrackManager, Player.Listener {

    private val languagePriorityList: List<String> = listOf("ru", "en", "es")
    private val deviceLocale: String = Locale.getDefault().language
    private var player: ExoPlayer? = null
    private val trackSelector: TrackSelector?
        get() = player?.trackSelector

    private var subtitleObserver: ((List<AudioTrackInformation>) -> Unit)? = null

    override fun switch(info: AudioTrackInformation) {
       if (canSetTrackParameters().not()) return

        // Only info.language reaches the selector, not its trackIndex, so among tracks sharing
        // that language the selector makes the choice; buildUpon keeps every other parameter.
        trackSelector?.let { selector ->
            val newParameters = selector.parameters
                .buildUpon()
                .setPreferredAudioLanguages(info.language)
                .build()
            selector.parameters = newParameters
        }
    }

    override fun setPlayer(player: ExoPlayer) {
        player.addListener(this)
        this.player = player
    }


    override val availableAudioTrack: List<AudioTrackInformation>
        get() = getAvailableAudio()

    private fun getAvailableAudio(): List<AudioTrackInformation> {
        // Without the get-tracks command, or with no player bound, the list is empty.
        if (player?.isCommandAvailable(Player.COMMAND_GET_TRACKS) != true) return emptyList()
        val allAvailableAudio = player?.currentTracks?.groups
            ?.filter { it.type == C.TRACK_TYPE_AUDIO && it.isSupported }
            ?.flatMap { getSubtitleInformationFromGroup(it) }
            .orEmpty()
        subtitleObserver?.invoke(allAvailableAudio)
        return allAvailableAudio
    }

    private fun canSetTrackParameters(): Boolean {
        return player?.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS) == true
    }

    private fun getSubtitleInformationFromGroup(group: Tracks.Group): List<AudioTrackInformation> {
        val subtitles = mutableListOf<AudioTrackInformation>()
        for (trackIndex in (0 until group.length)) {
            if (!group.isTrackSupported(trackIndex)) continue
            val trackFormat = group.getTrackFormat(trackIndex)
            // The bitwise and isolates the forced bit: a track with both forced and default flags
            // set gives a nonzero result and is skipped.
            if (trackFormat.selectionFlags and C.SELECTION_FLAG_FORCED != 0) continue
            val subtitleInformation = AudioTrackInformation(
                trackGroup = group,
                trackIndex = trackIndex,
                language = trackFormat.language.orEmpty()
            )
            subtitles.add(subtitleInformation)
        }
        return subtitles
    }
}
