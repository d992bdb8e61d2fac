package com.ctc.media.sdk.advert

internal enum class AdvertTrackType {
    SIGN,
    TOKEN
}
