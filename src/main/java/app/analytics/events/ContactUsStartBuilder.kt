/*
 * Stateless singleton that adds only the Contact Us category to a bundle.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object ContactUsStartBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Contact Us")
    }
}
