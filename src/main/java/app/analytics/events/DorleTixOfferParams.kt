/*
 * Writes the parameters of a Shop offer click: the caller's offer, target and plan provider, plus
 * fixed click, success and SMS values.
 */
package app.analytics.events

import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

class DorleTixOfferParams(
    private val plan: DorleTixModel,
    private val offer: String,
    private val target: String
) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("offer", offer)
        it.put("action", "click")
        it.put("target", target)
        // A null provider becomes an empty string, so this key is never skipped.
        it.put("provider", plan.provider ?: "")
        it.put("status", "success")
        it.put("service_type", "SMS")
        it.put("category", "Shop")
    }
}
