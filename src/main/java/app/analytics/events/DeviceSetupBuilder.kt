/*
 * Writes only the Device category into the bundle it receives.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object DeviceSetupBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Device")
    }
}
