/*
 * Holds a playlist item's streams, defaulting to an empty list.
 */
package ru.lorveren.models

data class SirenPlaylistItem(
    val streams: List<SirenStream>? = emptyList()
)
