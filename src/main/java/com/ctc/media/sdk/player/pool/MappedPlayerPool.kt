/*
 * Keeps a sliding window of media players keyed by integer index, created through a suspend
 * factory inside this pool's coroutine scope on the main dispatcher. A request pauses every pooled
 * player and returns the cached or newly made player for that index. It then starts creating the
 * players at index - 1 and index + 1 and releases players outside that three-index window.
 * playerMap and currentIndex are shared by these steps, and cleanup rechecks them after awaiting.
 */
package com.ctc.media.sdk.player.pool

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.PlayerAction

class MappedPlayerPool(
    val playerFactory: suspend (Int) -> MediaPlayer?
) : CoroutineScope {

    /**
     * Stays -1 until the first request; cleanup reads it late to spare players the window has
     * moved back onto.
     */
    private var currentIndex = -1

    val playerMap = mutableMapOf<Int, Deferred<MediaPlayer?>>()

    override val coroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Awaits even players still being created, so each pooled player is paused before one is
     * returned.
     */
    suspend fun getPLayerByIndex(index: Int): MediaPlayer? {
        playerMap.values.awaitAll().forEach { player ->
            player?.send(PlayerAction.Pause)
        }
        val existingPlayer = playerMap[index]?.await()
        if (existingPlayer != null) {
            currentIndex = index
            // приготовить соседей
            prepareNeighbours(index)
            return existingPlayer
        }

        val myPlayer: Deferred<MediaPlayer?> = async {
            playerFactory(index)
        }
        // A null result is not stored, so a later request for this index calls the factory again.
        if (myPlayer.await() != null) {
            playerMap.put(index, myPlayer)
        }
        currentIndex = index

        launch { prepareNeighbours(index) }

        return myPlayer.await()
    }

    /**
     * Neighbours are made without bounds checks, so a request for index 0 also creates index -1.
     */
    private fun prepareNeighbours(index: Int) {
        //это самый левый
        if (!playerMap.containsKey(index - 1)) {
            playerMap[index - 1] = async {
                playerFactory(index - 1)
            }
        }

        //это самый правый
        if (!playerMap.containsKey(index + 1)) {
            playerMap[index + 1] = async {
                playerFactory(index + 1)
            }
        }
        cleanup(index)
    }

    private fun cleanup(
        centerIndex: Int,
    ) {
        // With center 5 and keys {3, 4, 5, 6}, toRemove is {3}.
        val toRemove =
            playerMap.keys - setOf(centerIndex - 1, centerIndex, centerIndex + 1)

        // Each removed player is awaited before release, so one still being created is released
        // once ready, unless the window has moved back over it meanwhile.
        launch {
            for (removeId in toRemove) {
                val deferred = playerMap[removeId] ?: continue
                val player = deferred.await()
                if (removeId in currentIndex - 1..currentIndex + 1 || playerMap[removeId] !== deferred) continue
                player?.release()
                playerMap.remove(removeId)
            }
        }
    }

    /**
     * Awaits pending creations so each created player loses its listener, is paused and is
     * released.
     */
    suspend fun releaseAll() {
        playerMap.values.awaitAll().forEach {
            it?.setEventsListener(null)
            it?.send(PlayerAction.Pause)
            it?.release()
        }
    }
}
