/*
 * Groups tracking calls for plan and shop screens; each method sends one event through a, passing
 * either a reusable builder object or an inline lambda that fills the bundle. Event names are
 * fixed in every method except trackDevice, which forwards the caller's name and params unchanged.
 */
package app.analytics.events

import app.analytics.AnalyticsTracker
import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

internal object PlanEvents : AnalyticsTracker() {

    internal fun trackPlanDetailView(source: String) {
        a(
            "Plan_Detail_View",
            SourceBuilder(source = source),
        )
    }

    /** An emulator or rooted device, found by the splash's check. */
    internal fun trackDevice(eventName: String, params: (BundleBuilder) -> Unit) {
        a(eventName, params)
    }

    internal fun trackCountrySelect(name: String, planType: String) {
        a("Shoppage_Country_Select") { builder ->
            builder.put("plan_type", planType)
            builder.put("value", name)
            builder.put("status", "success")
            builder.put("action", "click")

            // Plan
            builder.put("service_type", "Data")
            builder.put("category", "Shop")
        }
    }

    internal fun trackCountryPlanSelect(model: DorleTixModel, country: String, target: String) {
        val planSizeFormatted = model.formattedAmountAndUnit
        val planDurationFormatted = model.formattedDuration
        val planPriceFormatted = model.formattedPriceAndUnitByCurrency()
        // Joins four parts with semicolons; for country A, size S, duration D and price P the
        // value is A;S;D;P.
        val offerValue = "$country;$planSizeFormatted;$planDurationFormatted;$planPriceFormatted"

        a("Countrypage_Plan_Select", DorleTixOfferParams(model, offerValue, target))
    }
}
