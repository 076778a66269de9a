/*
 * Decodes a content action from its JSON object, choosing the Action subtype by the object's type
 * field and keeping the original JSON text on the result; encoding is not supported.
 */
package com.twilio.conversations.content

import com.twilio.conversations.content.ContentData.Action
import com.twilio.util.getJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

internal object ContentActionSerializer : KSerializer<Action> {
    /**
     * Reusing the JsonObject descriptor lets deserialize read the whole object before it looks at
     * the type.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Action): Nothing {
        throw IllegalStateException("Never used")
    }

    override fun deserialize(decoder: Decoder): Action {
        val jsonElement = decoder.decodeSerializableValue(JsonObject.serializer())
        // A missing type gives null and falls through to Other; a type value that is not a
        // primitive makes jsonPrimitive throw.
        val type = jsonElement["type"]?.jsonPrimitive?.content
        // For example, {"type":"URL",...} becomes Action.Url with rawData holding that object's
        // JSON text.
        return when (type) {
            "PHONE_NUMBER" -> getJson().decodeFromJsonElement<Action.Phone>(jsonElement).copy(rawData = jsonElement.toString())
            "URL" -> getJson().decodeFromJsonElement<Action.Url>(jsonElement).copy(rawData = jsonElement.toString())
            "QUICK_REPLY" -> getJson().decodeFromJsonElement<Action.Reply>(jsonElement).copy(rawData = jsonElement.toString())
            else -> Action.Other(jsonElement.toString())
        }
    }
}
