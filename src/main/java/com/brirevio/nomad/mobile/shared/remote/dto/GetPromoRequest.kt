/*
 * Promo request with no properties of its own; its shape comes from EmptyRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetPromoRequest : EmptyRequestModel()
