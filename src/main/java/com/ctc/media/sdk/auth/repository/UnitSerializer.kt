/*
 * Gives kotlinx.serialization a Unit serializer for empty payloads, reusing Unit's built-in
 * descriptor so formats see the stock shape.
 */
package com.ctc.media.sdk.auth.repository

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [Unit] as an empty string and reads nothing back.
 */
internal object UnitSerializer: KSerializer<Unit> {

    override val descriptor: SerialDescriptor = Unit.serializer().descriptor

    /**
     * No input is read, so any payload decodes to Unit.
     */
    override fun deserialize(decoder: Decoder) {
        return
    }

    override fun serialize(encoder: Encoder, value: Unit) {
        encoder.encodeString("")
    }
}
