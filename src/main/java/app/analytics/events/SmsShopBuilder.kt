/*
 * Fills a Shop bundle for the SMS service with one caller-supplied value string.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class SmsShopBuilder(
    val value: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("value", value)
        builder.put("service_type", "SMS")
        builder.put("category", "Shop")
    }
}
