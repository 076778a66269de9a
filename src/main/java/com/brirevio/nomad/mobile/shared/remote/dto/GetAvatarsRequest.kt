/*
 * Serializable request that declares no fields of its own and extends EmptyRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetAvatarsRequest : EmptyRequestModel()
