/*
 * Pairs a plan with a mutable selection flag; equality includes that flag.
 */
package topup.model

import com.brirevio.nomad.mobile.android.domain.model.PlanModel

data class TopUpPlanItem(
    val plan: PlanModel,
    var isSelect: Boolean)
