/*
 * Serializable response type with no fields of its own beyond EmptyResponseModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class UpdatePasswordResponse: EmptyResponseModel()
