/*
 * Fills a Shop bundle for a data plan with its plan type and, only when not null, the callcard
 * value.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class PlanTypeBuilder(
    val planType: String,
    val callcard: String?,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        // Plan
        builder.put("plan_type", planType)
        callcard?.let { builder.put("callcard", it) }
        builder.put("service_type", "Data")
        builder.put("category", "Shop")
    }
}
