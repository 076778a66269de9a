/*
 * Writes a Referral click on Claim this promo with the given referral code and maps isSuccess to
 * the status text success or failure.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class ReferralClaimEvent(
     val referralCode: String,
     val isSuccess: Boolean
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Referral")
        builder.put("referral_code", referralCode)
        builder.put("action", "click")
        builder.put("target", "Claim this promo")
        builder.put("status", if (isSuccess) "success" else "failure")
    }
}
