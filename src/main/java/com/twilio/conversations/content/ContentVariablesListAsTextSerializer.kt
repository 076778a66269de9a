/*
 * Turns a JSON object embedded in a string field into a list of name and value template variables.
 * Decoding only: serialize throws IllegalStateException.
 */
package com.twilio.conversations.content

import com.twilio.util.json
import kotlinx.serialization.KSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

// Variables arrive as a JSON object encoded inside a string value.
internal object ContentVariablesListAsTextSerializer : KSerializer<List<ContentTemplateVariable>> {
    /**
     * A string primitive descriptor makes the format pass the raw text to deserialize instead of
     * expecting a nested object.
     */
    override val descriptor = PrimitiveSerialDescriptor("ContentTemplateVariablesList", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: List<ContentTemplateVariable>) = error("Never used")

    /**
     * Each key becomes a variable name and its primitive's content the value, so {"1":"Ann"}
     * yields one variable named 1 with value Ann. A nested object or array makes jsonPrimitive
     * throw.
     */
    override fun deserialize(decoder: Decoder): List<ContentTemplateVariable> =
        json.decodeFromString<JsonObject>(decoder.decodeString()).map { (name, variable) ->
            ContentTemplateVariable(name, variable.jsonPrimitive.content)
        }
}
