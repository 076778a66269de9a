/*
 * Converts a remote comment response into this domain model, mapping its comment.
 */
package com.brirevio.nomad.mobile.android.domain.model

import com.brirevio.nomad.mobile.shared.remote.dto.CreateCommentResponse

data class CreateCommentRspModel(
    var comment: CommentModel? = null
) : IDomainResponseModel {
    fun from(from: CreateCommentResponse): CreateCommentRspModel {
        // A null remote comment keeps the current value; the method mutates and returns this
        // instance.
        from.comment?.let {
            comment = CommentModel().from(it)
        }

        return this
    }
}
