/*
 * Fixed Signup click on Skip, without a status key, unlike the otherwise identical skip-target
 * builder.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object SignupSkipBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Signup")
        builder.put("action", "click")
        builder.put("target", "Skip")
    }
}
