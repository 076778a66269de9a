/*
 * Fixed Signup click on the Email target; holds no state, so one instance is shared.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object SignupEmailLinkBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("action", "click")
        builder.put("target", "Email")
        builder.put("category", "Signup")
    }
}
