/*
 * Builds the archived-messages response by converting each archive with MessageModel.from and
 * copying the paging key into a new LastMessagePageEvaluatedKey.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom

import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedMessagesResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastMessagePageEvaluatedKey

data class GetArchivedMessagesRspModel(
    val archives: MutableList<MessageModel> = mutableListOf(),
    var lastEvaluatedKey: LastMessagePageEvaluatedKey? = null
) : IDomainResponseModel {
    fun from(from: GetArchivedMessagesResponse): GetArchivedMessagesRspModel {
        // Archives are appended to the existing list; a null key in the response keeps the
        // previous lastEvaluatedKey.
        from.archives?.forEach {
            this.archives.add(MessageModel().from(it))
        }
        from.lastEvaluatedKey?.let {
            val key = LastMessagePageEvaluatedKey()
            // The key is stored before copyNullFieldsFrom fills it, so the field and the filled
            // key are the same object.
            this.lastEvaluatedKey = key
            key.copyNullFieldsFrom(it)
        }
        return this
    }
}
