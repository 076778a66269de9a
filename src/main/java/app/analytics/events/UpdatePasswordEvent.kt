/*
 * Writes a click on Update Password under the Signin category, with the status success or failure
 * taken from isSuccess.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class UpdatePasswordEvent(
     val isSuccess: Boolean
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        if (isSuccess) {
            builder.put("status", "success")
        } else {
            builder.put("status", "failure")
        }
        builder.put("category", "Signin")
        builder.put("action", "click")
        builder.put("target", "Update Password")
    }
}
