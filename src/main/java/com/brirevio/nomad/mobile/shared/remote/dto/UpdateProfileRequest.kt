/*
 * Holds the optional profile fields that are serialized as the body of a profile update request.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so callers set only the fields they mean to
 * change; SerialName maps the multi-word properties to snake_case keys, and only photo and
 * photoColor are var, so they can be assigned after construction.
 */
@Serializable
data class UpdateProfileRequest(
    val nickname: String? = null,
    val gender: Int? = null,
    @SerialName("first_name")
    val firstName: String? = null,
    @SerialName("last_name")
    val lastName: String? = null,
    val birthday: String? = null,
    var photo: String? = null,
    @SerialName("photo_color")
    var photoColor: String? = null,
    @SerialName("phone_number")
    val phoneNumber: String? = null,
    @SerialName("user_type")
    val userType: Int? = null,
    @SerialName("subscribe_to_feed")
    val subscribeToFeed: Boolean? = null,
    @SerialName("currency_unit")
    val currencyUnit: String? = null,
    @SerialName("currency_symbol")
    val currencySymbol: String? = null,
    val location: String? = null,
    @SerialName("push_notification")
    val pushNotification: PushNotification? = null,
) : APIRequestModel
