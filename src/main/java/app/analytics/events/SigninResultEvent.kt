/*
 * Writes a Signin click on the continue target, with the status taken from isSuccess.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class SigninResultEvent(
     val isSuccess: Boolean,
     val failureMessage: String?
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        if (isSuccess) {
            builder.put("status", "success")
        } else {
            builder.put("status", "failure")
            // A message is written only on failure and only when one is given, so a success never
            // carries a message key.
            if (failureMessage != null) {
                builder.put("message", failureMessage)
            }
        }

        builder.put("category", "Signin")
        builder.put("action", "click")
        builder.put("target", "continue")
    }
}
