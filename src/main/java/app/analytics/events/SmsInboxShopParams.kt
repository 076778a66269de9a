/*
 * Writes fixed SMS Shop parameters with Inbox as the target; it takes no input.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object SmsInboxShopParams : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("target", "Inbox")
        it.put("service_type", "SMS")
        it.put("category", "Shop")
    }
}
