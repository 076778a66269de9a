/*
 * Picks top-up add-on plans for a country from the repository's plan info. The key comes from the
 * plan whose id equals planId, falling back to the passed key. Kept plans are non-regional, cover
 * the country code, list TOPUP among their order types, match the provider, and match the key when
 * one is known.
 */
package shop

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.PlanInfoModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel

suspend fun ShopRepository.curCountryAddOnPlans(key: String?, planId: String?, coverage: String, provider: String): List<PlanModel> {
    val consumers = mutableListOf<PlanModel>()
    val planInfoModel = (getPlanInfo() as? Result.Success<*>)?.data as? PlanInfoModel
    // The key of the plan with the given id takes precedence over the passed key.
    var planKey: String? = null
    val latestPlanInfoModel = (getPlanInfo() as? Result.Success<*>)?.data as? PlanInfoModel
    latestPlanInfoModel?.planModelList?.forEach { value ->
        if (planId == value.id) {
            // If several plans share the id, the last one's key wins.
            planKey = value.key
        }
    }
    // If no plan matches planId, the passed key is used. If that is null too, no key filter
    // applies.
    val currentKey = planKey ?: key
    planInfoModel?.planModelList?.forEach { value ->
        if (!value.isRegionalPlan) {
            // A null coverage or order-type list counts as no match.
            if (value.coverage?.contains(coverage) == true) {
                if (value.applicableOrderTypes?.contains("TOPUP") == true) {
                    if (value.provider == provider && (currentKey == null || value.key == currentKey)) {
                        consumers.add(value)
                    }
                }
            }
        }
    }
    return consumers
}
