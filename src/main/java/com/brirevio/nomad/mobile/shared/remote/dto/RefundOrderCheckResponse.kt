/*
 * Serializable response that adds no fields beyond what EmptyResponseModel declares.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class RefundOrderCheckResponse : EmptyResponseModel()
