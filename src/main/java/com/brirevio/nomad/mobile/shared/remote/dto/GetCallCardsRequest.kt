/*
 * Request for call cards, declaring no fields and inheriting from EmptyRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetCallCardsRequest: EmptyRequestModel()
