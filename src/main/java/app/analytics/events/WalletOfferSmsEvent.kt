/*
 * Works like WalletOfferEvent but writes no action or target, only the offer, SMS and Wallet.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class WalletOfferSmsEvent(
     val offer: String
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("offer", offer)
        builder.put("service_type", "SMS")
        builder.put("category", "Wallet")
    }
}
