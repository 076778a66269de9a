/*
 * Fills a Signup bundle for the Create Account click, with status success or failure taken from
 * the succeeded flag.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class AccountCreateBuilder(
    val succeeded: Boolean,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("status", if (succeeded) "success" else "failure")
        builder.put("action", "click")
        builder.put("target", "Create Account")
        builder.put("category", "Signup")
    }
}
