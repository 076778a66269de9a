/*
 * Fills a Shop bundle for a checkout click on a data plan with the offer, plan type and price.
 */
package app.analytics.events

import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.PlanModel

internal class CheckoutEventBuilder(
    val offer: String,
    val plan: PlanModel,
    val planType: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("offer", offer)
        // Target is the fixed prefix followed by the plan's formatted price.
        builder.put("target", "Check out ${plan.formattedPriceAndUnit}")
        builder.put("action", "click")
        builder.put("status", "success")

        // Plan
        builder.put("plan_type", planType)
        builder.put("service_type", "Data")
        builder.put("category", "Shop")
    }
}
