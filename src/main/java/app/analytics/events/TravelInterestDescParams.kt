/*
 * Writes Travel parameters for an interest category and an item description, adding each only when
 * it is not null.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class TravelInterestDescParams(
    private val travelCategory: String?,
    private val itemDescription: String?
) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        travelCategory?.let { type ->
            it.put("travel_interest_category", type)
        }
        itemDescription?.let { desc ->
            it.put("item_description", desc)
        }
        it.put("category", "Travel")
    }
}
