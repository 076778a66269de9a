/*
 * Sends profile and help center events through a, each with a fixed event name and an inline
 * lambda that fills the bundle from the arguments.
 */
package app.analytics.events

import app.analytics.AnalyticsTracker

internal object ProfileEvents : AnalyticsTracker() {

    internal fun trackAccountSetting(
        action: String,
        target: String,
        success: Boolean,
    ) {
        a("Account_Setting_Action") { builder ->
            builder.put("category", "Profile")
            builder.put("action", action)
            builder.put("target", target)
            // Only this method takes the action from the caller and derives status from a flag;
            // Help_Center_Click sends no status at all.
            builder.put("status", if (success) "success" else "failure")
        }
    }

    internal fun trackHelpCenterClick(
        target: String,
    ) {
        a("Help_Center_Click") { builder ->
            builder.put("category", "Help Center")
            builder.put("action", "click")
            builder.put("target", target)
        }
    }

    internal fun trackProfileClick(target: String) {
        a("Profile_Click") { builder ->
            builder.put("target", target)
            builder.put("status", "success")
            builder.put("action", "click")
            builder.put("category", "Profile")
        }
    }
}
