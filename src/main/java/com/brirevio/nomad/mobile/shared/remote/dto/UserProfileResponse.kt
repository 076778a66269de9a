/*
 * Maps the JSON user profile payload onto a kotlinx.serialization data class. It implements
 * APIResponseModel, whose isValid check accepts a decoded profile only when it carries a user id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so an explicit JSON null decodes without error. Under default Json
 * settings, only the properties with a null default may omit their key entirely; a missing key for
 * any other property fails decoding.
 */
@Serializable
data class UserProfileResponse(
    @SerialName("user_id")
    val userId: String?,
    @SerialName("nickname")
    val nickname: String?,
    @SerialName("gender")
    val gender: Int? = null,
    @SerialName("first_name")
    val firstName: String?,
    @SerialName("last_name")
    val lastName: String?,
    @SerialName("birthday")
    val birthday: String? = null,
    @SerialName("photo")
    val photo: String?,
    @SerialName("photo_color")
    val photoColor: String?,
    @SerialName("phone_number")
    val phoneNumber: String? = null,
    @SerialName("subscribe_to_feed")
    val subscribeToFeed: Boolean?,
    @SerialName("email")
    val email: String?,
    @SerialName("user_type")
    val userType: Int?,
    @SerialName("login_type")
    val loginType: String?,
    @SerialName("blacklist_user")
    val isBlacklistUser: Boolean?,
    @SerialName("currency_unit")
    val currencyUnit: String?,
    @SerialName("currency_symbol")
    val currencySymbol: String?,
    @SerialName("location")
    val location: String? = null,
    @SerialName("has_active_esim")
    val hasActiveESim: Boolean?,
    @SerialName("has_new_order_experience")
    val hasNewOrderExperience: Boolean?,
    @SerialName("has_topup_experience")
    val hasTopupExperience: Boolean?,
    @SerialName("completed_awards_points")
    val completedAwardsPoints: Int?,
    @SerialName("has_reward_this_time")
    val hasRewardThisTime: Boolean?,
    @SerialName("is_profile_completed")
    val isProfileCompleted: Boolean?,
    @SerialName("push_notification")
    val pushNotification: PushNotification? = null,
    @SerialName("all_login_types")
    val allLoginTypes: List<String>? = null
) : APIResponseModel {
    // Validity rests on userId alone, so a profile with every other field null still passes.
    override fun isValid(): Boolean {
        // For example, a payload with "user_id": null decodes successfully, but this returns
        // false.
        return userId != null
    }
}
