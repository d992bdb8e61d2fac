/*
 * Enumerates the two advert watch tracking modes, SIGN and TOKEN.
 */
package com.ctc.media.sdk.advert

enum class AdvertTrackType {
    SIGN,
    TOKEN
}
