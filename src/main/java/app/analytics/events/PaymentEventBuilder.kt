/*
 * Fills a Payment bundle for a successful SMS purchase from values the caller has already
 * formatted, such as the offer, promo, prices and payment method. Nullable inputs add their key
 * only when present, except credits, which always sets if_use_points to true or false.
 */
package app.analytics.events

import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel

internal class PaymentEventBuilder(
    val offer: String,
    val promo: String,
    val promoModel: PromoModel?,
    val phoneNumberOrder: PhoneNumberOrderModel,
    val chargedPrice: String,
    val backendPrice: String,
    val paymentMethod: String?,
    val credits: CreditsModel?,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("offer", offer)
        builder.put("service_type", "SMS")
        builder.put("category", "Payment")
        builder.put("status", "success")

        // Promo
        builder.put("promo", promo)
        // Skips promo detail when the model or its name is null, while promo above is always
        // written.
        promoModel?.name?.let { builder.put("promo detail", it) }

        // Order
        phoneNumberOrder.id?.let { builder.put("nomad_order_id", it) }

        // Payment
        builder.put("charged_price", chargedPrice)
        builder.put("backend_price", backendPrice)
        paymentMethod?.let { builder.put("payment_method", it) }

        // Credits
        if (credits != null) {
            builder.put("if_use_points", "true")
            // credits is a val, so the null check smart-casts it here.
            builder.put("points_used", credits.formattedTotalPoints)
        } else {
            builder.put("if_use_points", "false")
        }
    }
}
