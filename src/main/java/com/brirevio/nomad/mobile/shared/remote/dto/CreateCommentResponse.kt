/*
 * Response body for comment creation, carrying the comment, which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateCommentResponse(
    val comment: Comment?
) : APIResponseModel
