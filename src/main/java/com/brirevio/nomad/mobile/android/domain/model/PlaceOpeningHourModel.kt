/*
 * One opening-hours entry: a day number, opening and closing strings, and a status.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PlaceOpeningHourModel(
    val closes: String? = null,
    val day: Int? = null,
    val opens: String? = null,
    val status: String? = null
)
