/*
 * Runs after a claim. When the result is a Success whose value is a PromoModel, it navigates to
 * the next destination with that model and a title string. Every other result does nothing.
 */
package com.brirevio.nomad.mobile.android.business.profile.referral.add_referral

import app.clicklisteners.Result
import app.clicklisteners.Result.Success
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import referral.ActionAddReferralOrPromoCodeFragmentToObroRixFragment

class PromoNavigationAction(
    private val result: Result<*>,
    private val fragment: AddReferralOrPromoCodeFragment
) : () -> Unit {

    override fun invoke() {
        (result as? Success<*>)?.value.let {
            when (it) {
                is PromoModel -> {
                    // The title string tells the destination which mode the claim came from, based
                    // on whether referralInfo was passed in.
                    val title = when (fragment.args.referralInfo) {
                        null -> "fromAddPromo"
                        else -> "fromAddReferral"
                    }
                    fragment.navigate(
                        ActionAddReferralOrPromoCodeFragmentToObroRixFragment(
                            title, it
                        ),
                        -1,
                        false
                    )
                }
                else -> {}
            }
        }
    }
}
