/*
 * Request body carrying one product version, serialized under the JSON key product_ver.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetProductRequest(
	@SerialName("product_ver")
	val productVer: String
) : APIRequestModel
