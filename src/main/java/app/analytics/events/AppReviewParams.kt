/*
 * Fills an analytics bundle with only the App Review category.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object AppReviewParams : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("category", "App Review")
    }
}
