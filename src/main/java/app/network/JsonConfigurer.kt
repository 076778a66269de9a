/*
 * Makes decoding tolerant of unknown keys and unusable values, and leaves defaults and nulls out
 * when encoding.
 */
package app.network

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurer {
    val instance: JsonBuilder.() -> Unit = {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        encodeDefaults = false
        explicitNulls = false
    }
}
