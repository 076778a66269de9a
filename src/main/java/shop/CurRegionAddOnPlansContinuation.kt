/*
 * Picks add-on plans for a region. Key and coverage are taken from the plan whose id equals
 * planId, falling back to the passed values. Candidates come from the region whose code equals
 * regionCode. Each candidate must cover every coverage entry, match the provider and match the key
 * when one is known. The result is empty when the region is missing or no coverage is known.
 */
package shop

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.PlanInfoModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel

suspend fun ShopRepository.curRegionAddOnPlans(key: String?, planId: String?, coverage: List<String>?, regionCode: String, provider: String): List<PlanModel> {
    var planKey: String? = null
    ((getPlanInfo() as? Result.Success<*>)?.data as? PlanInfoModel)?.planModelList?.forEach { value ->
        if (planId == value.id) {
            planKey = value.key
        }
    }
    val currentKey = planKey ?: key
    var currentCoverage: List<String>? = null
    ((getPlanInfo() as? Result.Success<*>)?.data as? PlanInfoModel)?.planModelList?.forEach { value ->
        if (planId == value.id) {
            // A matched plan's coverage replaces the passed list, even when it is null and so
            // falls back.
            currentCoverage = value.coverage
        }
    }
    val space = getTransformationDestinationInfo().regionsModel?.find {
        regionCode == it.regionCode
    }
    space?.let { regionModel ->
        val coverages = currentCoverage ?: coverage
        if (coverages != null) {
            // A plan qualifies only if it covers every requested destination.
            return regionModel.plansForAddOn.filter { value ->
                val filter = coverages.filter { value.coverage?.contains(it) == true }
                filter.size == coverages.size
                        && value.provider == provider
                        && (currentKey == null || value.key == currentKey)
            }
        }
    }
    return emptyList()
}
