/*
 * Writes an SMS order click under the Profile category, with the caller's offer and the order's
 * id.
 */
package app.analytics.events

import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel

class SmsOrderParams(private val order: PhoneNumberOrderModel, private val offer: String) :
    (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("offer", offer)
        // order_id is left out when the order has no id.
        order.id?.let { id ->
            it.put("order_id", id)
        }
        it.put("status", "success")
        it.put("action", "click")
        it.put("category", "Profile")
        it.put("service_type", "SMS")
    }
}
