/*
 * Holds one country's display and search data, matching it against a case-insensitive text query
 * and ordering lists of countries by priority, then by name.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.parseColorOrNull
import java.io.Serializable

data class CountryModel(
    val name: String? = null,
    val code: String? = null,
    val flagImg: String? = null,
    val iconicImg: String? = null,
    val iconicImgBg: String? = null,
    val priority: Int? = null,
    val searchKey: List<String>? = null
) : Serializable {
    fun isMeet(query: String?): Boolean {
        // A null query matches every country; otherwise the name or any search key must contain
        // the query, ignoring case.
        if (query == null) return true
        return false
                || name?.contains(query, true) == true
                || searchKey?.any { it.contains(query, true) } == true
    }

    /**
     * Recomputed from iconicImgBg on each read.
     */
    val backgroundColor get() = parseColorOrNull(iconicImgBg)

    companion object {
        // Orders by priority, then by name; countries missing either compare as equal
        val comparator = Comparator<CountryModel> { left, right ->
            if (left.priority != null && right.priority != null) {
                if (left.name == null || right.name == null) 0
                else if (left.priority != right.priority) left.priority.compareTo(right.priority)
                else left.name.compareTo(right.name)
            } else 0
        }
    }
}
