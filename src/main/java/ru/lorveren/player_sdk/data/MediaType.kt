/*
 * Lists the four stream kinds: HLS or DASH, each with or without DRM.
 */
package ru.lorveren.player_sdk.data

enum class MediaType {
    HLS_NO_DRM,
    HLS_DRM,
    DASH_NO_DRM,
    DASH_DRM
}
