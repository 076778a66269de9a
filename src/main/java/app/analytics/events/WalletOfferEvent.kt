/*
 * Writes a Wallet click on the given target for an offer, with service_type fixed to SMS.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class WalletOfferEvent(
          val offer: String,
                  val target: String
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("offer", offer)
        builder.put("action", "click")
        builder.put("target", target)
        builder.put("service_type", "SMS")
        builder.put("category", "Wallet")
    }
}
