/*
 * Fills this model in place from a PrepareUploadResponse, then returns the same instance so calls
 * can be chained.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadResponse

data class PrepareUploadRspModel(
    var fields: MutableMap<String, String> = mutableMapOf(),
    val url: String? = null
) : IDomainResponseModel {

    fun from(from: PrepareUploadResponse): PrepareUploadRspModel {
        copyNullFieldsFrom(from)

        // Source entries overwrite any existing entries with the same key; a null source map
        // leaves fields unchanged.
        from.fields?.onEach {
            fields[it.key] = it.value
        }

        return this
    }
}
