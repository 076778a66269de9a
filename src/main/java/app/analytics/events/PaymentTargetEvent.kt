/*
 * Tags a Payment click, and when target is null the target key is left out rather than written
 * empty.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class PaymentTargetEvent(
    val target: String?
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("action", "click")
        target?.let {
            builder.put("target", it)
        }
        builder.put("category", "Payment")
    }
}
