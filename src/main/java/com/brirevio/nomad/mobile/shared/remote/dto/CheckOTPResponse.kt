/*
 * Serializable response type that adds no fields beyond EmptyResponseModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class CheckOTPResponse: EmptyResponseModel()
