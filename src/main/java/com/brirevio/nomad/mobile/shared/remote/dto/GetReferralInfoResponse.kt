/*
 * Models the referral data decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * to camelCase properties.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so by default each key must appear in the payload, though its
 * value may be null.
 */
@Serializable
class GetReferralInfoResponse(
    @SerialName("referral_code")
    val referralCode: String?,
    @SerialName("referral_code_limit")
    val referralCodeLimit: Int?,
    @SerialName("referral_code_use_count")
    val referralCodeUseCount: Int?,
    @SerialName("user_referred_status")
    val userReferredStatus: Boolean?,
    @SerialName("referral_app_link")
    val referralAppLink: String?,
    @SerialName("how_to_link")
    val howToLink: String?,
    @SerialName("referral_info")
    val referralInfo: ReferralInfo?,
    @SerialName("award_info")
    val awardInfo: AwardInfo?
) : APIResponseModel
