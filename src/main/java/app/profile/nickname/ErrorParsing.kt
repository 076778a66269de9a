package app.profile.nickname

import org.json.JSONArray

/**
 * The messages an API error's data carries: each entry of a JSON array (null for a null entry),
 * or the data itself when it is not an array.
 */
fun String.parseErrors(): List<String?> {
    val array = runCatching { JSONArray(this) }.getOrNull() ?: return listOf(this)
    return (0 until array.length()).map { if (array.isNull(it)) null else array.optString(it) }
}
