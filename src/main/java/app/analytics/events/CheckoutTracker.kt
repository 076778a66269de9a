/*
 * Turns checkout data into analytics parameters: cardTypeName maps a Braintree DropInPaymentMethod
 * to a display label, and trackPaymentComplete flattens a plan, its order, an optional promo and
 * optional credits into string pairs. The pairs are written through a BundleBuilder inside a
 * lambda that is handed to a together with the event name. Required values are always written, and
 * nullable model fields only when present, so the set of keys varies per purchase.
 */
package app.analytics.events

import com.braintreepayments.api.DropInPaymentMethod
import app.analytics.AnalyticsTracker
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel

object CheckoutTracker : AnalyticsTracker() {
    /**
     * Maps each DropInPaymentMethod value to a display name. Null gives "no card", and any value not listed gives
     * "Unknown Card".
     */
    fun cardTypeName(cardType: DropInPaymentMethod?): String {
        // Null is matched first, so the later branches compare only non-null constants, and else
        // catches any constant not listed.
        return when (cardType) {
            null -> "no card"
            DropInPaymentMethod.AMEX -> "American Express"
            DropInPaymentMethod.DINERS_CLUB -> "Diners Club"
            DropInPaymentMethod.DISCOVER -> "Discover"
            DropInPaymentMethod.GOOGLE_PAY -> "Google Pay"
            DropInPaymentMethod.HIPER -> "Hiper"
            DropInPaymentMethod.HIPERCARD -> "Hipercard"
            DropInPaymentMethod.JCB -> "JCB"
            DropInPaymentMethod.MAESTRO -> "Maestro"
            DropInPaymentMethod.MASTERCARD -> "MasterCard"
            DropInPaymentMethod.VENMO -> "Venmo"
            DropInPaymentMethod.PAYPAL -> "PayPal"
            DropInPaymentMethod.UNIONPAY -> "UnionPay"
            DropInPaymentMethod.VISA -> "Visa"
            else -> "Unknown Card"
        }
    }

    fun trackPaymentComplete(
        planModel: PlanModel,
        destination: String,
        orderModel: OrderModel,
        promo: PromoModel?,
        credits: CreditsModel?,
        chargedPrice: String,
        backendPrice: String,
        paymentMethod: String?
    ) {
        val amount = planModel.formattedAmountAndUnit
        val validity = planModel.formattedDuration
        val pricingRate = planModel.formattedPriceAndUnit
        val provider = planModel.provider

        // Joins the plan fields with semicolons in a fixed order ending in Data, e.g. Japan;5
        // GB;30 days;$2/GB;X;Data, and any null value is inserted as the text null.
        val detail = "$destination;$amount;$validity;$pricingRate;$provider;Data"

        a("Checkout_Payment_Complete") { builder ->
            builder.put("category", "Payment")
            builder.put("status", "success")
            builder.put("offer", detail)
            orderModel.id?.let {
                builder.put("nomad_order_id", it)
            }
            orderModel.externalId?.let {
                builder.put("provider_order_id", it)
            }
            // The promo key is always the text true or false, while promo detail carries the name
            // only when a promo with a non-null name exists.
            builder.put("promo", (promo != null).toString())
            promo?.name?.let {
                builder.put("promo detail", it)
            }
            // Both prices are passed through unchanged as strings under separate keys.
            builder.put("charged_price", chargedPrice)
            builder.put("backend_price", backendPrice)

            paymentMethod?.let {
                builder.put("payment_method", it)
            }
            planModel.category?.let {
                builder.put("offer_category", it)
            }
            orderModel.eSimModel?.iccid?.let {
                builder.put("iccid", it)
            }
            // if_use_points is written on both branches, so it is always present, but points_used
            // is written only when credits were applied.
            if (credits != null) {
                builder.put("if_use_points", "true")
                builder.put("points_used", credits.formattedTotalPoints)
            } else {
                builder.put("if_use_points", "false")
            }

            // Fixed to Data, matching the last segment of the offer string.
            builder.put("service_type", "Data")
        }
    }
}
