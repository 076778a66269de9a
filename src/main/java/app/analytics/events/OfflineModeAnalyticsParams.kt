/*
 * Tags an analytics bundle with only the Offline mode category.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object OfflineModeAnalyticsParams : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("category", "Offline mode")
    }
}
