/*
 * Decodes a JSON object keyed by variant name into a map of ContentData, each built by
 * toContentData with its own name. Encoding throws IllegalStateException.
 */
package com.twilio.conversations.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object ContentVariantsSerializer : KSerializer<Map<String, ContentData>> {
    /**
     * Borrowing JsonObject's descriptor lets the whole variants object be read as one JsonObject
     * tree.
     */
    override val descriptor = JsonObject.serializer().descriptor

    override fun deserialize(decoder: Decoder): Map<String, ContentData> =
        decoder.decodeSerializableValue(JsonObject.serializer()).map { (name, variant) ->
            name to variant.jsonObject.toContentData(name)
        }.toMap()

    override fun serialize(encoder: Encoder, value: Map<String, ContentData>) = error("Never used")
}
