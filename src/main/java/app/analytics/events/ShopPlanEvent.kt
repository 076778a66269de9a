/*
 * Writes a Shop event from a caller-supplied value and planType, while service_type is always
 * fixed to Data.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class ShopPlanEvent(
    private val value: String,
    private val planType: String
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("value", value)
        builder.put("service_type", "Data")
        builder.put("plan_type", planType)
        builder.put("category", "Shop")
    }
}
