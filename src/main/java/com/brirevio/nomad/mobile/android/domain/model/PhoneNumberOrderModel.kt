/*
 * Builds the domain form of a phone number order from its transfer object by filling this instance
 * and returning it. Top-level fields are copied first. Then payment with its promo and points, the
 * plan, the phone number with its capabilities, and the subscription are each built as new objects
 * and assigned.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom

import com.brirevio.nomad.mobile.shared.remote.dto.PhoneNumberOrderInfo

import java.io.Serializable

open class PhoneNumberOrderModel(
    var planInfo: DorleTixModel? = null,
    var incomingPhoneNumber: IncomingPhoneNumberModel? = null,
    var subscriptionInfo: SubscriptionModel? = null,
) : BaseOrderModel(), IDomainResponseModel, Serializable {
    fun from(from: PhoneNumberOrderInfo): PhoneNumberOrderModel {
        copyNullFieldsFrom(from)
        // The nullable cast allows a null result, and in that case the safe calls below skip
        // attaching promo and points.
        val paymentModel = PaymentModel().copyNullFieldsFrom(from.paymentInfo) as PaymentModel?
        from.paymentInfo?.paymentPromoInfo?.let { promo ->
            paymentModel?.paymentPromoModel = PaymentPromoModel().copyNullFieldsFrom(promo) as PaymentPromoModel
        }
        from.paymentInfo?.paymentPointsInfo?.let { pts ->
            paymentModel?.paymentPointsModel =
                PaymentPointsModel().copyNullFieldsFrom(pts) as PaymentPointsModel
        }
        this.paymentModel = paymentModel
        planInfo = DorleTixModel().from(from.planInfo)
        val phoneNumberModel =
            IncomingPhoneNumberModel().copyNullFieldsFrom(from.incomingPhoneNumber) as IncomingPhoneNumberModel?
        from.incomingPhoneNumber?.capabilities?.let { cap ->
            if (phoneNumberModel != null) {
                // Capabilities are attached only when the source has them and the phone number
                // model is not null.
                phoneNumberModel.capabilities =
                    CapabilitiesModel().copyNullFieldsFrom(cap) as CapabilitiesModel
            }
        }
        incomingPhoneNumber = phoneNumberModel
        subscriptionInfo =
            SubscriptionModel().copyNullFieldsFrom(from.subscriptionInfo) as SubscriptionModel?
        return this
    }
}
