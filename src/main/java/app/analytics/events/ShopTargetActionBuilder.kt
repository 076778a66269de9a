/*
 * Fills a Shop bundle for a click on the given target, with action fixed to click.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class ShopTargetActionBuilder(
    val target: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("target", target)
        builder.put("action", "click")
        builder.put("category", "Shop")
    }
}
