/*
 * Serializes one optional string under the key id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

/**
 * A missing id decodes as null.
 */
@Serializable
data class LastSearchPageEvaluatedKey(
    val id: String? = null,

)
