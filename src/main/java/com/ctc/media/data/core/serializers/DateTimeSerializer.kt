/*
 * Lets kotlinx.serialization store Joda DateTime values as ISO-8601 strings, one primitive string
 * per value.
 */
package com.ctc.media.data.core.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * Serializes DateTime as an ISO-8601 string.
 */
object DateTimeSerializer : KSerializer<DateTime> {

    /**
     * withOffsetParsed keeps the offset written in the text, so a parsed +03:00 value keeps +03:00
     * instead of the default zone.
     */
    private val parser = ISODateTimeFormat.dateTimeParser().withOffsetParsed()
    private val formatter = ISODateTimeFormat.dateTime()
    override val descriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DateTime {
        return parser.parseDateTime(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: DateTime) {
        // Output always carries milliseconds and the value's own offset.
        encoder.encodeString(formatter.print(value))
    }
}
