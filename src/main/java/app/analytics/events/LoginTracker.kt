/*
 * Hands Login_Start and a builder lambda to a, and the lambda writes the sign-in method under both
 * method and target and maps isSuccess to success or failure.
 */
package app.analytics.events

import app.analytics.AnalyticsTracker

object LoginTracker : AnalyticsTracker() {

    fun trackLoginStart(method: String, isSuccess: Boolean) {
        a("Login_Start") { builder ->
            builder.put("method", method)
            if (isSuccess) {
                builder.put("status", "success")
            } else {
                builder.put("status", "failure")
            }
            builder.put("category", "Signin")
            builder.put("action", "click")
            builder.put("target", method)
        }
    }
}
