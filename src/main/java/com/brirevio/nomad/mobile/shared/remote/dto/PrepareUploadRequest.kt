/*
 * Serializes one file name under the JSON key file_name as a request model.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PrepareUploadRequest(
    @SerialName("file_name")
    val fileName: String
) : APIRequestModel
