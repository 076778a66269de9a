/*
 * Fills a Profile bundle for the Update Password click, with status success or failure taken from
 * succeeded.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class PasswordUpdateBuilder(
    val succeeded: Boolean,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Profile")
        builder.put("target", "Update Password")
        builder.put("status", if (succeeded) "success" else "failure")
        builder.put("action", "click")
    }
}
