/*
 * Stateless callback that tags an event as a click in the Payment category.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object PaymentActionEvent : (BundleBuilder) -> Unit {
    override fun invoke(bundle: BundleBuilder) {
        bundle.put("category", "Payment")
        bundle.put("action", "click")
    }
}
