/*
 * Writes the Travel category, plus the interest category when one is given.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class TravelInterestParams(private val travelCategory: String?) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        travelCategory?.let { type ->
            it.put("travel_interest_category", type)
        }
        it.put("category", "Travel")
    }
}
