/*
 * Handles the result of a phone number order. It records payment completion when the current
 * DorleTix data has a formatted price, then opens the chat screen with the assigned number in the
 * bundle. A result that is not a success carrying a PhoneNumberOrderModel, or one without an
 * incoming phone number, shows a generic error instead.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import android.os.Bundle
import app.clicklisteners.Result
import app.error.ActionResult
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

internal class PhoneNumberOrderAction(private val result: Result<*>, private val fragment: OrderFragment) : () -> Unit {
    override fun invoke() {
        val phoneNumberSuccessResult = result as? Result.Success<*>
        val phoneSuccessModel = phoneNumberSuccessResult?.value as? PhoneNumberOrderModel
        
        if (phoneSuccessModel != null) {
            val currentDorleTix = fragment.orderViewModel.dorleTixData.value as? DorleTixModel
            val smsFormattedPrice = currentDorleTix?.formattedPriceAndUnit
            if (smsFormattedPrice != null) {
                fragment.orderViewModel.trackPaymentComplete(phoneSuccessModel, smsFormattedPrice)
            }
        }

        val assignedPhoneNumber = phoneSuccessModel?.incomingPhoneNumber?.phoneNumber

        if (assignedPhoneNumber != null) {
            // The !! cannot throw here, because a non-null number means the model is non-null. A
            // model without an id leaves the screen unchanged and shows no error.
            if (phoneSuccessModel!!.id != null) {
                val args = HashMap<String, String>()
                args["phoneNumber"] = assignedPhoneNumber
                
                val bundle = Bundle()
                if (args.containsKey("phoneNumber")) {
                    bundle.putString("phoneNumber", args["phoneNumber"])
                }

                fragment.navigateSafely(
                    R.id.action_orderFragment_to_chatNowFragment,
                    bundle,
                    R.id.mainPageFragment,
                    false
                )
            }
        } else {
            val unknownError = ActionResult.UnknownError()
            fragment.showError(unknownError)
        }
    }
}
