/*
 * Fixed Signup Skip click that also records status success; with no inputs it never reports
 * failure.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object SignupSkipTargetBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("status", "success")
        builder.put("action", "click")
        builder.put("target", "Skip")
        builder.put("category", "Signup")
    }
}
