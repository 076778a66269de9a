/*
 * Writes the Referral category together with the given referral code, with no action or status.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class ReferralCodeEvent(
     val referralCode: String
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Referral")
        builder.put("referral_code", referralCode)
    }
}
