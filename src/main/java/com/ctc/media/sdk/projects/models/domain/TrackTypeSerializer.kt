/*
 * Converts TrackType to and from its constant name as a plain string, reading any unrecognised
 * name as UNDEFINED.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TrackTypeSerializer: KSerializer<TrackType> {
    /**
     * A primitive string kind, so the value is encoded as a bare string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TrackType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TrackType) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): TrackType {
        val name = decoder.decodeString()

        // The match is exact and case-sensitive, so "trailer" or any unknown name decodes as
        // UNDEFINED instead of failing.
        return TrackType.entries.firstOrNull { it.name == name }
            ?: TrackType.UNDEFINED
    }
}
