/*
 * Builds a domain order from an OrderInfo object and exposes values derived from its nested
 * models. The from method fills this instance in place and returns it for chaining. The getters
 * read through eSimModel and planModel, so they give null until those are set.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.OrderInfo
import java.io.Serializable

open class OrderModel(
    val externalId: String? = null,
    var eSimModel: ESimModel? = null,
    var planModel: OrderPlanModel? = null,
    var subscriptionModel: SubscriptionModel? = null,
    var queryInterval: Int? = null,
    var creationQueryInterval: Int? = null,
) : BaseOrderModel(), IDomainResponseModel, Serializable {

    companion object {
        const val DEFAULT_QUERY_INTERVAL = 10 // seconds
    }

    fun from(from: OrderInfo): OrderModel {
        this.copyNullFieldsFrom(from)
        // The nested models start as fresh instances and are assigned after the top-level copy, so
        // these assignments are what the fields hold on return.
        eSimModel = ESimModel().copyNullFieldsFrom(from.esimInfo) as ESimModel?
        subscriptionModel =
            SubscriptionModel().copyNullFieldsFrom(from.subscriptionInfo) as SubscriptionModel?
        var paymentModel = PaymentModel().copyNullFieldsFrom(from.paymentInfo) as PaymentModel?
        from.paymentInfo?.paymentPromoInfo?.let { info ->
            paymentModel?.paymentPromoModel =
                PaymentPromoModel().copyNullFieldsFrom(info) as PaymentPromoModel
        }
        // Promo and points models are attached only when the source payment carries them and a
        // payment model exists.
        from.paymentInfo?.paymentPointsInfo?.let { info ->
            paymentModel?.paymentPointsModel =
                PaymentPointsModel().copyNullFieldsFrom(info) as PaymentPointsModel
        }
        this.paymentModel = paymentModel
        planModel = OrderPlanModel().from(from.planInfo)
        return this
    }

    /**
     * Polling delay in milliseconds, taken from creationQueryInterval with DEFAULT_QUERY_INTERVAL
     * seconds as the fallback: null gives 10 * 1000 = 10000, and 3 gives 3000.
     */
    val transformedQueryInterval: Long get() {
        return (creationQueryInterval
            ?: DEFAULT_QUERY_INTERVAL).toLong() * 1000L
    }

    val orderId: String?
        get() = id

    val iccid: String?
        get() = eSimModel?.iccid

    // The eSIM list opens an order by its eSIM's iccid.
    val uid: String?
        get() = eSimModel?.iccid

    val planCountryCode: String?
        get() = planModel?.countryCode

    /**
     * True only when both the eSIM iccid and the subscription status are present.
     */
    fun isValid(): Boolean {
        return eSimModel?.iccid != null && subscriptionModel?.status != null
    }
}
