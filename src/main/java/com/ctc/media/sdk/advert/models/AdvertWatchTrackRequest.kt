/*
 * Models two watch-tracking request bodies, one carrying a signature and one a token, each tied to
 * a fixed API version.
 */
package com.ctc.media.sdk.advert.models

import com.ctc.media.sdk.network.Version
import kotlinx.serialization.Serializable

/**
 * apiVersion stays out of the JSON because the custom serializer writes only the signature or the
 * token.
 */
@Serializable(with = AdvertWatchTrackRequestSerializer::class)
sealed class AdvertWatchTrackRequest(@Transient val apiVersion: Version) {

    data class SignAdvertWatchTrackRequest(val signature: String) :
        AdvertWatchTrackRequest(Version.v1)

    data class TokenAdvertWatchTrackRequest(val token: String) : AdvertWatchTrackRequest(Version.v2)
}
