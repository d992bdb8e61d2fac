/*
 * Converts Joda DateTime values to and from strings for kotlinx.serialization, described as a
 * primitive string. Decoding tries three formatters in a fixed order and returns the first
 * successful parse. Encoding always writes the network pattern, with milliseconds and a numeric
 * offset.
 */
package com.ctc.media.sdk.utils.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

object DateTimeSerializer : KSerializer<DateTime> {
    /**
     * Used both as a parse fallback and as the only output format, so encoded strings carry
     * milliseconds and an offset such as +0000.
     */
    private val networkDateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    private val alternativeDateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss[.SSS]")
    /**
     * Joda's ISO parser accepts many ISO 8601 variants, so it is tried first.
     */
    private val libraryIsoFormatter: DateTimeFormatter = ISODateTimeFormat.dateTimeParser()
    private val formatters = listOf(
        libraryIsoFormatter,
        networkDateFormatter,
        alternativeDateFormatter
    )

    /**
     * Declared as a STRING primitive, so formats see a plain string under the serial name
     * DateTime.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DateTime {
        val dateString = decoder.decodeString()

        // Try each known format in turn; the first one that parses wins
        for (formatter in formatters) {
            try {
                return formatter.parseDateTime(dateString)
            } catch (e: IllegalArgumentException) {
                // Joda signals a mismatch with IllegalArgumentException; other exception types
                // propagate out of deserialize.
                continue
            }
        }
        // Reached only when every formatter rejects the input.
        throw IllegalArgumentException(
            "Unable to parse date string: '$dateString'. " +
                    "Tried formats: yyyy-MM-dd'T'HH:mm:ssZ, yyyy-MM-dd HH:mm:ss"
        )
    }

    override fun serialize(encoder: Encoder, value: DateTime) {
        // Prints in the value's own zone, keeping its offset rather than converting it.
        val dateString = value.toString(networkDateFormatter)
        encoder.encodeString(dateString)
    }
}
