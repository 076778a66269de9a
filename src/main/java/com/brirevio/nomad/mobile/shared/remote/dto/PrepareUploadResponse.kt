/*
 * Decodes a url and a string-to-string fields map from JSON, either of which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrepareUploadResponse(
    @SerialName("fields")
    val fields: Map<String, String>?,
    @SerialName("url")
    val url: String?
) : APIResponseModel {
    /**
     * Rejects the response if either value is null, but an empty fields map still counts as valid.
     */
    override fun isValid(): Boolean {
        return this.url != null && this.fields != null
    }
}
