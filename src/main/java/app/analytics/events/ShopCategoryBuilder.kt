/*
 * Stateless singleton that writes only the Shop category key.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object ShopCategoryBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Shop")
    }
}
