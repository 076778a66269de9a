/*
 * Serializable response with no fields of its own beyond those of EmptyResponseModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class RefundOrderResponse : EmptyResponseModel()
