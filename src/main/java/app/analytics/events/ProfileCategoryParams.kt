/*
 * Tags an analytics bundle with only the Profile category.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object ProfileCategoryParams : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("category", "Profile")
    }
}
