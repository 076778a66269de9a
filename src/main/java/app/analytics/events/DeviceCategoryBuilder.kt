/*
 * Stateless singleton adding only the Device category to a bundle.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object DeviceCategoryBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Device")
    }
}
