/*
 * Writes the same keys as PaymentEvent without a target: category and offer are always written,
 * and payment_method and the promo name only when non-null.
 */
package app.analytics.events

import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.PromoModel

class PaymentMethodEvent(
    val paymentMethod: String?,
    val promo: PromoModel?,
    val offer: String
) : (BundleBuilder) -> Unit {
    override fun invoke(bundle: BundleBuilder) {
        bundle.put("category", "Payment")
        paymentMethod?.let {
            bundle.put("payment_method", it)
        }
        promo?.name?.let {
            bundle.put("promo", it)
        }
        bundle.put("offer", offer)
    }
}
