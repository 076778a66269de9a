/*
 * Writes a Signup result with a caller-supplied value and a success or failure status, with no
 * action or target.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class SignupResultEvent(
     val value: String,
     val isSuccess: Boolean
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("value", value)
        builder.put("category", "Signup")
        builder.put("status", if (isSuccess) "success" else "failure")
    }
}
