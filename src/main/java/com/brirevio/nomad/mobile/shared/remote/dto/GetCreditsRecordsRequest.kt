/*
 * Credits-records request that declares no properties of its own and inherits everything from
 * EmptyRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetCreditsRecordsRequest : EmptyRequestModel()
