/*
 * Fills a BundleBuilder with fixed email sign-in click parameters plus the email passed in.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class EmailSigninEvent(
     val email: String
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("method", "Email")
        builder.put("email", email)
        builder.put("category", "Signin")
        builder.put("action", "click")
        builder.put("target", "Email")
    }
}
