/*
 * Reads its constructor values according to kind. For sharing, fragment must be a
 * ReferralFragment, firstValue the link String and secondValue a nullable ReferralInfoRspModel.
 * Otherwise fragment must be a DialogMaker, firstValue a TextView and secondValue a ProgressBar. A
 * mismatched type makes the cast throw ClassCastException at click time.
 */
package app.referral

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.analytics.events.ReferralTracker

import com.brirevio.nomad.mobile.android.business.profile.referral.ReferralFragment
import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel
import com.paypal.pyplcheckout.ui.utils.DialogMaker

// kind 0 shares the referral invite link; any other kind hands the click to DialogMaker
public class ReferralShareClickListener(val fragment: Fragment,
                                        val firstValue: Any?,
                                        val secondValue: Any?,
                                        val kind: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val mFragment = fragment as ReferralFragment
                val inviteLink = firstValue as String
                val referralInfo = secondValue as ReferralInfoRspModel?
                val context = mFragment.context
                val bundle = Bundle()
                bundle.putString(Intent.EXTRA_TEXT, inviteLink)
                val intent = Intent()
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtras(bundle)
                intent.setType("text/plain");
                val chooser = Intent.createChooser(intent, "referral code share")
                // context is null when the fragment is not attached. In that case nothing is
                // launched, but the tracking below still runs.
                context?.let {
                    // startActivity is called only if some activity resolves the chooser intent,
                    // which avoids ActivityNotFoundException.
                    if (null != context.packageManager && null != chooser.resolveActivity(context.packageManager)) {
                        context.startActivity(chooser)
                    }
                }
                referralInfo?.let {
                    it.referralCode?.let { it1 -> ReferralTracker.trackReferralPageStart(it1, "Invite Friends") }
                }
            }
            else -> DialogMaker.f(fragment as DialogMaker, firstValue as TextView, secondValue as ProgressBar, v)
        }
    }
}
