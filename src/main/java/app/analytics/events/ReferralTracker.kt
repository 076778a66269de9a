package app.analytics.events

import app.analytics.AnalyticsTracker

/**
 * Hands Referral_Page_Start and a builder lambda to a, and the lambda writes the referral code and
 * target with a fixed click action and a success status.
 */
object ReferralTracker : AnalyticsTracker() {

    fun trackReferralPageStart(referralCode: String, target: String) {
        a("Referral_Page_Start") { builder ->
            builder.put("category", "Referral")
            builder.put("referral_code", referralCode)
            builder.put("target", target)
            builder.put("action", "click")
            builder.put("status", "success")
        }
    }
}
