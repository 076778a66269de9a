/*
 * Stateless singleton that adds only the Signup category key.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object SignupStartBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Signup")
    }
}
