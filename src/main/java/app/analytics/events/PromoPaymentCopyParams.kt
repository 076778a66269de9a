/*
 * Writes the caller's promo and the Payment category into an analytics bundle.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class PromoPaymentCopyParams(private val promo: String) :(BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("promo", promo)
        it.put("category", "Payment")
    }
}
