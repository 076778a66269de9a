/*
 * Serializable order-activation response type that adds nothing to EmptyResponseModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class ActivateOrderResponse : EmptyResponseModel()
