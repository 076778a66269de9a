/*
 * Serializable request holding a target URL, a string map, raw image bytes, an image type and a
 * file name.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class UploadImageRequest(
    val url: String,
    val map: Map<String, String>,
    val byteArray: ByteArray,
    val imageType: String,
    val fileNameWithSuffix: String
): APIRequestModel
