/*
 * Writes SMS Shop parameters with the caller's callcard.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class ShopCallcardParams(private val callcard: String?) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        // A null callcard leaves the callcard key out.
        callcard?.let { callcard ->
            it.put("callcard", callcard)
        }
        it.put("service_type", "SMS")
        it.put("category", "Shop")
    }
}
