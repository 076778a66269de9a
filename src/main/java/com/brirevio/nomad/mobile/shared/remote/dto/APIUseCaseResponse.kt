/*
 * Serializable response envelope whose validate returns the data's own isValid result, or true
 * when data is null or not APIResponseValidation.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class APIUseCaseResponse<T : APIResponseModel>(val code: Int?, val message: String?, val data: T?) : APIResponseModel {
    fun validate(): Boolean {
        if (data is APIResponseValidation) {
            return data.isValid()
        }
        return true
    }
}
