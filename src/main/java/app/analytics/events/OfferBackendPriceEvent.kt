/*
 * Writes payment parameters for an SMS offer, and a null backendPrice becomes an empty string, so
 * backend_price is always present.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class OfferBackendPriceEvent(
     val offer: String,
     val backendPrice: String?
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("offer", offer)
        builder.put("backend_price", backendPrice ?: "")
        builder.put("status", "success")
        builder.put("service_type", "SMS")
        builder.put("category", "Payment")
    }
}
