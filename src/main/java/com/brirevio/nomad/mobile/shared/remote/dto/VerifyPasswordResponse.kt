/*
 * Serializable response that adds no fields of its own to EmptyResponseModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class VerifyPasswordResponse: EmptyResponseModel()
