/*
 * Serializable response type that declares no fields of its own, so its content comes entirely
 * from PromoInfo.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class AddCustomPromoResponse : PromoInfo(), APIResponseModel
