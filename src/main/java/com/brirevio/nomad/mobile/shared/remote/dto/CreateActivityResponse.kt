/*
 * Response body for activity creation, carrying the activity, which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateActivityResponse(
    val activity: Activity?
) : APIResponseModel
