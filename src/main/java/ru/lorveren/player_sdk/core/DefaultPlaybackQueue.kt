/*
 * Keeps the queue as a read-only list replaced on each change, and reports every removal, addition
 * or replacement to one observer.
 */
package ru.lorveren.player_sdk.core

import ru.lorveren.player_sdk.data.MediaContent

class DefaultPlaybackQueue : PlaybackQueue {

    private var queueObserver: ((PlaybackQueue.QueueAction) -> Unit)? = null

    override var videos: List<MediaContent> = listOf()
    override fun removeFromQueue(item: MediaContent) {
        // indexOf gives -1 for an absent item, and that position is still reported; only the first
        // equal item is removed.
        val position = videos.indexOf(item)
        videos -= item
        queueObserver?.invoke(PlaybackQueue.QueueAction.RemoveFromQueue(position))
    }

    override fun addToQueue(vararg item: MediaContent) {
        videos += item
        queueObserver?.invoke(PlaybackQueue.QueueAction.AddToQueue(item.toList()))
    }

    override fun setToQueue(vararg item: MediaContent) {
        videos = item.toList()
        queueObserver?.invoke(PlaybackQueue.QueueAction.SetQueue(item.toList()))
    }

    override fun observeQueue(action: (PlaybackQueue.QueueAction) -> Unit) {
        // A new observer replaces the previous one; earlier changes are not replayed.
        queueObserver = action
    }
}
