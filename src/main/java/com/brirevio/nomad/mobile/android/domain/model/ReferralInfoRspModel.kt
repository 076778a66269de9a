/*
 * Builds a referral-info domain model from a network response: from applies the response to this
 * instance, then converts any nested referral and award blocks into their own models.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.AwardInfo
import com.brirevio.nomad.mobile.shared.remote.dto.GetReferralInfoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.ReferralInfo

data class ReferralInfoRspModel(

    val referralCode: String? = null,
    val referralCodeLimit: Int? = null,
    val referralCodeUseCount: Int? = null,
    val userReferredStatus: Boolean? = null,
    val referralAppLink: String? = null,
    val howToLink: String? = null,

    var referralModel: ReferralInfoModel? = null,
    var awardInfoModel: AwardInfoModel? = null
): IDomainResponseModel {

    fun from(from: GetReferralInfoResponse): ReferralInfoRspModel {

        this.copyNullFieldsFrom(from)

        // A missing block leaves its model null; these are vars so from can assign them after
        // construction.
        from.referralInfo?.let {
            referralModel = ReferralInfoModel().from(it)
        }

        from.awardInfo?.let {
            awardInfoModel =
                AwardInfoModel().from(it)
        }

        // Returns this same instance rather than a new copy.
        return this
    }
}
