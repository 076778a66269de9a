/*
 * Writes a Profile data-order click: the caller's offer, the order's id, and fixed success, click
 * and Data values.
 */
package app.analytics.events

import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.OrderModel

class ProfileOrderParams(private val offer: String, private val order: OrderModel) :
    (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("category", "Profile")
        it.put("offer", offer)
        // order_id is skipped when the order has no id.
        order.id?.let { id ->
            it.put("order_id", id)
        }
        it.put("status", "success")
        it.put("action", "click")
        it.put("service_type", "Data")
    }
}
