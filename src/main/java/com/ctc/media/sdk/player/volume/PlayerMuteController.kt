/*
 * Keeps the player's mute choice in a DataStore int preference and applies it to a media3 Player.
 * The volumeState flow reads the stored value, maps 0 to Muted, 1 to Unmuted and any other value
 * or absence to PermanentMuted, and caches each emission in lastMuteState. mute and unmute set the
 * volume and write the value back, while muteIfNeeded acts on the cached state, so volumeState
 * must be collected for it to follow storage.
 */
package com.ctc.media.sdk.player.volume

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.media3.common.Player
import com.ctc.media.sdk.utils.preferences.DataStorePreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class PlayerMuteController(
    val dataStorePreference: DataStorePreference,
) {

    /**
     * Starts as PermanentMuted, so before any collection muteIfNeeded silences the player without
     * writing storage.
     */
    var lastMuteState: PlayerVolumeState = PlayerVolumeState.PermanentMuted
        private set

    /**
     * Cold flow: lastMuteState is only updated while something collects it.
     */
    val volumeState: Flow<PlayerVolumeState> = loadPlayerVolume()
        .mapNotNull { volumeLevel -> convertVolumeLevelToState(volumeLevel) }
        .onEach { lastState -> lastMuteState = lastState }

    suspend fun mute(player: Player) {
        player.volume = MUTE_VOLUME_LEVEL
        dataStorePreference.putInt(MUTE_PREFS_VALUE, volumeKey)
    }

    suspend fun unmute(player: Player) {
        player.volume = UNMUTE_VOLUME_LEVEL
        dataStorePreference.putInt(UNMUTE_PREFS_VALUE, volumeKey)
    }

    /**
     * PermanentMuted only lowers the volume and leaves the stored value alone, so the state stays
     * PermanentMuted.
     */
    suspend fun muteIfNeeded(player: Player) {
        when (lastMuteState) {
            PlayerVolumeState.Muted -> mute(player)
            PlayerVolumeState.Unmuted -> unmute(player)
            PlayerVolumeState.PermanentMuted -> player.volume = MUTE_VOLUME_LEVEL
        }
    }

    private fun convertVolumeLevelToState(volumeLevel: Int?): PlayerVolumeState {
        return when (volumeLevel) {
            MUTE_PREFS_VALUE -> PlayerVolumeState.Muted
            UNMUTE_PREFS_VALUE -> PlayerVolumeState.Unmuted
            else -> PlayerVolumeState.PermanentMuted
        }
    }

    private fun loadPlayerVolume(): Flow<Int?> {
        return dataStorePreference
            .dataStore
            .data
            .map { store -> store[volumeKey] }
    }

    companion object {
        private const val PLAYER_VOLUME_KEY = "player_volume_key"

        private const val MUTE_PREFS_VALUE = 0
        private const val MUTE_VOLUME_LEVEL = 0f

        private const val UNMUTE_PREFS_VALUE = 1
        private const val UNMUTE_VOLUME_LEVEL = 1f
    }

    private val volumeKey = intPreferencesKey(PLAYER_VOLUME_KEY)
}
