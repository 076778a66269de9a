/*
 * Stateless singleton that adds only the Profile category to a bundle.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object ProfileCategoryBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Profile")
    }
}
