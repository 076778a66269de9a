package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

/**
 * The tours section of the explore page; callers must handle a null items list as well as an empty
 * one.
 */
@Serializable
data class Tours(
    val items: List<ToursItems>?
)
