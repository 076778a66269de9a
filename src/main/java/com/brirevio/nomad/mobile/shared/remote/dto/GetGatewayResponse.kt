/*
 * Decodes one nullable gateway name from JSON.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetGatewayResponse(
    val gateway: String?
) : APIResponseModel {
    /**
     * Valid whenever gateway is non-null; its text is not checked.
     */
    override fun isValid(): Boolean = gateway != null
}
