/*
 * Serializable response that declares no fields beyond those of EmptyResponseModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class VotePlaceResponse: EmptyResponseModel()
