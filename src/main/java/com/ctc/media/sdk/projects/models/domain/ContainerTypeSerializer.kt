/*
 * Maps ContainerType to a plain string that holds the constant's exact name, and maps such strings
 * back. Decoding never fails on an unrecognised value; it falls back to UNDEFINED instead.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ContainerTypeSerializer : KSerializer<ContainerType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "ContainerType",
        PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: ContainerType) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): ContainerType {
        val value = decoder.decodeString()
        // The match is exact and case-sensitive, so "project_set" finds no entry and yields
        // UNDEFINED.
        return ContainerType.entries.firstOrNull { it.name == value }
            ?: ContainerType.UNDEFINED
    }
}
