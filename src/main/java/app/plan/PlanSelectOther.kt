/*
 * A country name, plan-availability flags and an optional list of available countries.
 */
package app.plan

data class PlanSelectOther(val countryName: String,
                           val hasCountryPlan: Boolean,
                           val hasRelatedRegionPlan: Boolean,
                           val availableCountry: List<String>?)
