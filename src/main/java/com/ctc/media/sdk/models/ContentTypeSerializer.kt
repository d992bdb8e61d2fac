/*
 * Maps ContentType to and from a plain string using the enum constant name, so encoding and
 * decoding are symmetric for every listed value.
 */
package com.ctc.media.sdk.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ContentTypeSerializer : KSerializer<ContentType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ContentType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ContentType) {
        // Writes the constant name, e.g. SVOD is written as "SVOD".
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): ContentType {
        val string = decoder.decodeString()
        // Matching is exact and case-sensitive, so "avod" or any unlisted string decodes to
        // UNKNOWN instead of failing.
        return ContentType.entries.firstOrNull { it.name == string } ?: ContentType.UNKNOWN
    }
}
