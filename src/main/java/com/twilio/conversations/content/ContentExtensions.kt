/*
 * Turns a content JSON object into the ContentData subtype named by its data type string, keeping
 * the object's JSON text as rawData.
 */
package com.twilio.conversations.content

import com.twilio.util.getJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * An unknown data type is not an error: it becomes ContentDataRaw holding the full JSON text. For
 * example, "twilio/text" yields a Text decoded from this object, whose rawData is toString() of
 * the same object.
 */
internal fun JsonObject.toContentData(dataType: String): ContentData = when (dataType) {
    "twilio/call-to-action" -> getJson().decodeFromJsonElement<ContentData.CallToAction>(this)
        .copy(rawData = toString())

    "twilio/card" -> getJson().decodeFromJsonElement<ContentData.DataCard>(this)
        .copy(rawData = toString())

    "twilio/text" -> getJson().decodeFromJsonElement<ContentData.Text>(this)
        .copy(rawData = toString())

    "twilio/list-picker" -> getJson().decodeFromJsonElement<ContentData.ListPicker>(this)
        .copy(rawData = toString())

    "twilio/quick-reply" -> getJson().decodeFromJsonElement<ContentData.QuickReply>(this)
        .copy(rawData = toString())

    "twilio/media" -> getJson().decodeFromJsonElement<ContentData.Media>(this)
        .copy(rawData = toString())

    "twilio/location" -> getJson().decodeFromJsonElement<ContentData.Location>(this)
        .copy(rawData = toString())

    else -> ContentData.ContentDataRaw(toString())
}
