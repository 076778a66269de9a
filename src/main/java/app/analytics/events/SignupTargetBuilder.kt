/*
 * Fills a Signup bundle for a click on whichever target the caller names.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class SignupTargetBuilder(
    val target: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("action", "click")
        builder.put("target", target)
        builder.put("category", "Signup")
    }
}
