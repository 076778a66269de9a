/*
 * Serializable response type that adds no fields to EmptyResponseModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class UpdateFcmTokenResponse: EmptyResponseModel()
