/*
 * Content type enum, serialized by name; unmatched strings decode as UNKNOWN.
 */
package com.ctc.media.sdk.models

import kotlinx.serialization.Serializable

@Serializable(with = ContentTypeSerializer::class)
public enum class ContentType {
    AVOD,
    SVOD,
    MIX,
    UNKNOWN
}
