/*
 * Singleton that sets only the Device category on a bundle.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object DeviceDetailBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Device")
    }
}
