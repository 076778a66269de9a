/*
 * Serializable OTP response adding nothing beyond what EmptyResponseModel defines.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class OTPResponse : EmptyResponseModel()
