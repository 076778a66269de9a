/*
 * Stateless callback that writes only the Travel category into a BundleBuilder.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object TravelCategoryEvent : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Travel")
    }
}
