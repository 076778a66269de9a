/*
 * Writes the Payment category, target and offer on every call, while payment_method and promo are
 * added only when non-null, and promo holds the promo's name rather than a flag.
 */
package app.analytics.events

import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.PromoModel

class PaymentEvent(
    val target: String,
    val paymentMethod: String?,
    val promo: PromoModel?,
    val offer: String
) : (BundleBuilder) -> Unit {
    override fun invoke(bundle: BundleBuilder) {
        bundle.put("category", "Payment")
        bundle.put("target", target)
        paymentMethod?.let {
            bundle.put("payment_method", it)
        }
        promo?.name?.let {
            bundle.put("promo", it)
        }
        bundle.put("offer", offer)
    }
}
