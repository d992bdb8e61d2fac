/*
 * Declares a media queue that can be added to, replaced, read and observed.
 */
package ru.lorveren.player_sdk.core

import ru.lorveren.player_sdk.data.MediaContent

/**
 * Интерфейс для управления очередью воспроизведения медиа.
 *
 */
interface PlaybackQueue {
    /**
     * The change kinds match the three mutating methods, but RemoveFromQueue carries an index
     * while removeFromQueue takes an item.
     */
    sealed class QueueAction {
        class RemoveFromQueue(val itemIndex: Int) : QueueAction()
        class AddToQueue(val items: List<MediaContent>) : QueueAction()
        class SetQueue(val items: List<MediaContent>) : QueueAction()
    }

    fun addToQueue(vararg item: MediaContent)
    fun setToQueue(vararg item: MediaContent)
    fun removeFromQueue(item: MediaContent)
    val videos: List<MediaContent>
    fun observeQueue(action: (QueueAction) -> Unit)
}
