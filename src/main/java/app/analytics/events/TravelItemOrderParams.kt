/*
 * Writes a Travel item click with an optional interest category, an optional description and the
 * item's order.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class TravelItemOrderParams(
    private val orderId: Long,
    private val travelCategory: String?,
    private val description: String?
) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        travelCategory?.let { category ->
            it.put("travel_interest_category", category)
        }
        description?.let { desc ->
            it.put("item_description", desc)
        }
        // Uses the wrapped Bundle's putLong so that orderId is stored as a Long value.
        it.mBundle.putLong("item_order", orderId)
        it.put("action", "click")
        it.put("category", "Travel")
    }
}
