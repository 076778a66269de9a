package app.referral2

import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel

/**
 * In-memory copy of the last referral info ReferralRepository fetched; null until then.
 */
object ReferralLocalDataSource {
    var referralInfo: ReferralInfoRspModel? = null
}
