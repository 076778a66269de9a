/*
 * Serializable request type that adds no properties of its own to EmptyRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetReferralInfoRequest : EmptyRequestModel()
