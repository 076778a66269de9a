/*
 * Shows failures. An ApiErrorException that ErrorMessageMapper maps to a message is shown inline
 * in tvError and stops there. Any other result, or an unmapped API error, goes to
 * fragment.showError.
 */
package com.brirevio.nomad.mobile.android.business.profile.referral.add_referral

import app.error.ActionResult
import app.error.ErrorMessageMapper

class ErrorMessageHandler(
    private val fragment: AddReferralOrPromoCodeFragment
) : (ActionResult) -> Unit {

    override fun invoke(it: ActionResult) {
        (it as? ActionResult.ApiErrorException)?.let {
            ErrorMessageMapper.getErrorMessage(it)?.let { message ->
                fragment.binding.tvError.text = message
                return
            }
        }
        fragment.showError(it)
    }
}
