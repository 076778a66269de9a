/*
 * Serializable vote reply that adds nothing of its own to EmptyResponseModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class VoteUserSayResponse : EmptyResponseModel()
