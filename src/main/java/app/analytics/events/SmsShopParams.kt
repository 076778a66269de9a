/*
 * Writes only the SMS service type and the Shop category.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object SmsShopParams :(BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("service_type", "SMS")
        it.put("category", "Shop")
    }
}
