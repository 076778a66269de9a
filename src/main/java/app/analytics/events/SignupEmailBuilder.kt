/*
 * Fills a Signup bundle with the email string exactly as the caller passes it.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class SignupEmailBuilder(
    val email: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Signup")
        builder.put("email", email)
    }
}
