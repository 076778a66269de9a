/*
 * Holds a place's what's-on details as nullable fields, with every date kept as an unparsed
 * string.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

/**
 * Serializable lets Java serialization write instances; image holds a list of strings.
 */
data class PlaceWhatsOnModel(
    val clickLink: String? = null,
    val description: String? = null,
    val endDate: String? = null,
    val image: List<String>? = null,
    val placeId: String? = null,
    val publishedEnd: String? = null,
    val publishedStart: String? = null,
    val startDate: String? = null,
    val title: String? = null,
    val banner: String? = null,
) : Serializable
