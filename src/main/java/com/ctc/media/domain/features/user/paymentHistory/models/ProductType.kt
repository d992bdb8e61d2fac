/*
 * Maps product type strings to enum values and back; the custom serializer sends decoding through
 * fromString, so unrecognised input never fails.
 */
package com.ctc.media.domain.features.user.paymentHistory.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ProductType.Serializer::class)
enum class ProductType(val text: String) {
    SUBSCRIPTION("subscription"),
    BUNDLE("bundle"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(value: String?): ProductType {
            // The match on text is exact and case-sensitive, so null or "Bundle" yields UNKNOWN.
            return entries.find { it.text == value } ?: UNKNOWN
        }
    }


    object Serializer : KSerializer<ProductType> {
        override val descriptor =
            PrimitiveSerialDescriptor("ProductType", PrimitiveKind.STRING)

        /**
         * Writes the text form, for example BUNDLE becomes "bundle".
         */
        override fun serialize(encoder: Encoder, value: ProductType) =
            encoder.encodeString(value.text)

        /**
         * Any unrecognised string decodes to UNKNOWN instead of throwing.
         */
        override fun deserialize(decoder: Decoder) =
            ProductType.fromString(decoder.decodeString())
    }
}
