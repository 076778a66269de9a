/*
 * Writes the same promo and Payment category keys as PromoPaymentCopyParams.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class PromoPaymentParams(private val promo: String) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("promo", promo)
        it.put("category", "Payment")
    }
}
