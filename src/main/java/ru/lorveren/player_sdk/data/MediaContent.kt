/*
 * Describes one playable item: its URI, stream format, optional DRM license URL, and the project
 * and track it belongs to.
 */
package ru.lorveren.player_sdk.data

data class MediaContent(
    val uri: String,
    val mediaType: MediaType,
    val drmLicenseUrl: String? = null,
    val projectId: String,
    val trackId: Int,
) {
    companion object {
        const val PROJECT_ID_EXTRAS_KEY: String = "PROJECT_ID"
        const val TRACK_ID_EXTRAS_KEY: String = "TRACK_ID"
    }
}
