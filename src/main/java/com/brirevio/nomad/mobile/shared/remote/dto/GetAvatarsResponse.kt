/*
 * Serializable response with nullable lists of Avatar entries and color strings.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetAvatarsResponse(
    val avatar: List<Avatar>?,
    val color: List<String>?,
) :APIResponseModel
