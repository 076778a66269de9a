/*
 * Credits request with no properties of its own; all of its content comes from EmptyRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetCreditsRequest : EmptyRequestModel()
