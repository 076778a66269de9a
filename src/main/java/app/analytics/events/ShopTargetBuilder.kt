/*
 * Adds the given target and the Shop category, with no action or status.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class ShopTargetBuilder(
    val target: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("target", target)
        builder.put("category", "Shop")
    }
}
