/*
 * Serializable filter holding an optional type key and a replaceable, nullable list of keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BookmarksFilter(
    val type_key: String?,
    var keys: List<String>?
)
