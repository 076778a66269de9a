/*
 * Fills an analytics bundle with only the Help Center category.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object HelpCenterParams : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) = it.put(
        "category", "Help Center"
    )
}
