package com.brirevio.nomad.mobile.shared.remote.dto

import serial.z_2
import kotlinx.serialization.Serializable

/**
 * Error payload; code, message and data may each be null.
 */
@Serializable
class APIUseCaseError(val code: Int?, val message: String?, val data: z_2?) :
    APIResponseModel
