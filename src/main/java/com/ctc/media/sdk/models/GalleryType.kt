/*
 * Image gallery kinds, decoded from lowercase serial names.
 */
package com.ctc.media.sdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class GalleryType {
    @SerialName("cover") COVER,
    @SerialName("thumbnail") THUMBNAIL,
    @SerialName("thumbnails") THUMBNAILS,
    /**
     * Without a SerialName, UNKNOWN matches only the literal "UNKNOWN", not arbitrary strings.
     */
    UNKNOWN
}
