/*
 * Writes a Signup click with the given email and target, and maps isSuccess to the status text
 * success or failure.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class SignupEmailEvent(
     val email: String,
     val target: String,
     val isSuccess: Boolean
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("email", email)
        builder.put("action", "click")
        builder.put("target", target)
        builder.put("status", if (isSuccess) "success" else "failure")
        builder.put("category", "Signup")
    }
}
