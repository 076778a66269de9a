/*
 * Stateless callback for a Wallet click on Plan Detail, with service_type fixed to SMS.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object WalletPlanDetailEvent : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("action", "click")
        builder.put("service_type", "SMS")
        builder.put("target", "Plan Detail")
        builder.put("category", "Wallet")
    }
}
