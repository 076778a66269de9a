/*
 * On click, opens the referral invite page in the fragment and records analytics. The page-start
 * event is sent only when the referral code is not null, while the second tracker call runs on
 * every click.
 */
package app.referral

import android.view.View

import app.analytics.events.ReferralCategoryEvent
import app.analytics.events.ReferralTracker
import app.clicklisteners.getString

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.referral.ReferralFragment
import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel

public class ReferralInviteClickListener(val mFragment: ReferralFragment,
                                         val link: String,
                                         val referralInfo: ReferralInfoRspModel) : View.OnClickListener{
    override fun onClick(v: View) {
        mFragment.openWebPage(link, getString(R.string.profile_referral_invite_friends))
        // The same tracker call in ReferralShareClickListener passes "Invite Friends" instead.
        referralInfo.referralCode?.let { ReferralTracker.trackReferralPageStart(it, "How it works") }
        ReferralTracker.a("Referral_Detail_View", ReferralCategoryEvent)
    }
}
