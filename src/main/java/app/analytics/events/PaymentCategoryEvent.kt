/*
 * Stateless callback that writes only the Payment category into a BundleBuilder.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object PaymentCategoryEvent : (BundleBuilder) -> Unit {
    override fun invoke(bundle: BundleBuilder) {
        bundle.put("category", "Payment")
    }
}
