/*
 * Encodes a watch-track request as a flat JSON object that holds only its signature or its token
 * and leaves out the API version. Only JSON encoders are accepted, and decoding always fails, so
 * the type can be sent but never read back.
 */
package com.ctc.media.sdk.advert.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object AdvertWatchTrackRequestSerializer : KSerializer<AdvertWatchTrackRequest> {
    /**
     * The descriptor declares no elements, so serialize alone sets the payload shape.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("AdvertWatchTrackRequest")

    override fun serialize(encoder: Encoder, value: AdvertWatchTrackRequest) {
        // Non-JSON formats fail this cast and get a SerializationException instead of output.
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("AdvertWatchTrackRequestSerializer supports only JSON encoding")

        // The when must cover every subclass of the sealed class, so a new subclass needs a branch
        // here. For example, a token request with "abc" encodes as {"token":"abc"}.
        val payload = when (value) {
            is AdvertWatchTrackRequest.SignAdvertWatchTrackRequest -> buildJsonObject {
                put("signature", value.signature)
            }

            is AdvertWatchTrackRequest.TokenAdvertWatchTrackRequest -> buildJsonObject {
                put("token", value.token)
            }
        }

        jsonEncoder.encodeJsonElement(payload)
    }

    override fun deserialize(decoder: Decoder): AdvertWatchTrackRequest {
        // Any decode into this type, such as parsing a response, fails immediately.
        throw SerializationException("Deserialization is not supported for AdvertWatchTrackRequest")
    }
}
