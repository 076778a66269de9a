/*
 * Writes a Travel click for a target with an optional interest category.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class TravelTargetParams(private val travelCategory: String?, private val target: String): (BundleBuilder) -> Unit {
    /**
     * This is fixed at true, so invoke always writes status success.
     */
    private val success: Boolean = true

    override fun invoke(it: BundleBuilder) {
        travelCategory?.let { type ->
            it.put("travel_interest_category", type)
        }
        it.put("target", target)
        if (success) {
            it.put("status", "success")
        } else {
            it.put("status", "failure")
        }
        it.put("action", "click")
        it.put("category", "Travel")
    }
}
