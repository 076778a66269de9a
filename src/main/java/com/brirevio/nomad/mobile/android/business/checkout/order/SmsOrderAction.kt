/*
 * Handles the result of an SMS number order. On a PhoneNumberOrderModel success it records payment
 * completion, passes a semicolon-joined summary of the order to WalletPlanTracker, and returns the
 * user to an SMS screen. It tries the SMS detail screen, then the released-soon detail screen, and
 * finally the main page. A refresh result is posted before each of the first two, and a
 * jump-to-SMS-page result before the last. Without an incoming phone number a generic error is
 * shown.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import app.clicklisteners.Result
import app.error.ActionResult
import app.analytics.events.WalletPlanTracker
import app.analytics.events.OfferBackendPriceEvent
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

internal class SmsOrderAction(private val result: Result<*>, private val fragment: OrderFragment) : () -> Unit {
    override fun invoke() {
        val smsSuccessResult = result as? Result.Success<*>
        val smsOrderModel = smsSuccessResult?.value as? PhoneNumberOrderModel
        
        if (smsOrderModel != null) {
            val activeDorleTix = fragment.orderViewModel.dorleTixData.value as? DorleTixModel
            // Unlike PhoneNumberOrderAction, the price used here comes from
            // formattedPriceAndUnitByCurrency.
            val formattedAmountAndUnit = activeDorleTix?.formattedPriceAndUnitByCurrency()
            
            if (formattedAmountAndUnit != null) {
                fragment.orderViewModel.trackPaymentComplete(smsOrderModel, formattedAmountAndUnit)
            }

            val logger = WalletPlanTracker
            val topUpInfo = smsOrderModel.planInfo
            val amountFormatted = topUpInfo?.formattedPriceAndUnit
            val destinationName = smsOrderModel.destinationSimpleInfo?.name
            val packageFormatted = topUpInfo?.formattedAmountAndUnit
            val durationFormatted = topUpInfo?.formattedDuration
            val priceFormatted = topUpInfo?.formattedPriceAndUnit
            val providerName = topUpInfo?.provider
            val attachedPhoneNumber = smsOrderModel.incomingPhoneNumber?.phoneNumber
            
            // Fields are joined in a fixed order ending with the literal SMS. A null field is
            // appended as the text null, so a missing provider gives
            // name;package;duration;price;null;number;SMS.
            val routeBuilder = StringBuilder()
            routeBuilder.append(destinationName).append(";")
                .append(packageFormatted).append(";")
                .append(durationFormatted).append(";")
                .append(priceFormatted).append(";")
                .append(providerName).append(";")
                .append(attachedPhoneNumber).append(";")
                .append("SMS")
                
            val trafficSource = routeBuilder.toString()
            
            // The event carries the joined summary string together with the plan's formatted
            // price.
            logger.a("Wallet_Topup_Checkout_Complete", OfferBackendPriceEvent(trafficSource, amountFormatted))
        }

        val purchasedPhoneNumber = smsOrderModel?.incomingPhoneNumber?.phoneNumber

        if (purchasedPhoneNumber != null) {
            // Refresh an SMS detail screen on the back stack, else jump to the SMS page of the main screen
            val resultBundle = Bundle()
            fragment.setFragmentResult("REFRESH_CUR_SMS_REQUEST_KEY", resultBundle)
            
            // A false result from popBackStackTo moves on to the next candidate screen.
            val smsDetailExists = fragment.popBackStackTo(R.id.smsDetailFragment, false)
            if (!smsDetailExists) {
                fragment.setFragmentResult("REFRESH_CUR_SMS_REQUEST_KEY", Bundle())
                
                val releasedSoonExists = fragment.popBackStackTo(R.id.smsReleasedSoonDetailFragment, false)
                if (!releasedSoonExists) {
                    val mainPageBundle = Bundle()
                    fragment.setFragmentResult("JUMP_SMS_PAGE_REQUEST_KEY", mainPageBundle)
                    fragment.popBackStackTo(R.id.mainPageFragment, false)
                }
            }
        } else {
            val unknownError = ActionResult.UnknownError()
            fragment.showError(unknownError)
        }
    }
}
