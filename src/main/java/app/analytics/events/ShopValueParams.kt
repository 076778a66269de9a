/*
 * Writes an SMS Shop click with the caller's value and a fixed success status.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class ShopValueParams(
    private val value: String
) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("value", value)
        it.put("status", "success")
        it.put("action", "click")
        it.put("service_type", "SMS")
        it.put("category", "Shop")
    }
}
