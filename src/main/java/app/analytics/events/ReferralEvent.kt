/*
 * Stateless callback that writes only the Referral category into a BundleBuilder.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object ReferralEvent : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Referral")
    }
}
