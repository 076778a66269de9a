/*
 * Holds one day's plan options with a mutable duration and plan selection.
 */
package app.plan

import com.brirevio.nomad.mobile.android.domain.model.PlanModel

data class DayPlanEntry(val plans: List<PlanModel>,
                        var selectedDuration: String?,
                        var selectedPlan: PlanModel?)
