/*
 * Destination request that declares no fields of its own beyond EmptyRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetDestinationsRequest: EmptyRequestModel()
