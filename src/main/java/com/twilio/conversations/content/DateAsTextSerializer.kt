/*
 * Converts java.util.Date to and from ISO 8601 text through DateUtils, so response dates sent as
 * strings decode into Date fields.
 */
package com.twilio.conversations.content

import com.twilio.conversations.internal.DateUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Date

internal object DateAsTextSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    /**
     * Parse errors from DateUtils propagate, because nothing here catches them.
     */
    override fun deserialize(decoder: Decoder): Date = DateUtils.parseIso8601DateTime(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Date) =
        encoder.encodeString(DateUtils.formatIso8601DateTime(value, null))
}
