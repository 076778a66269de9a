/*
 * Fills a Profile bundle for the Update click, turning the succeeded flag into a success or
 * failure status.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class ProfileUpdateBuilder(
    val succeeded: Boolean,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Profile")
        builder.put("target", "Update")
        builder.put("status", if (succeeded) "success" else "failure")
        builder.put("action", "click")
    }
}
