/*
 * Sets flagData to whether the selected plan has add-on plans in the current country, or to null
 * when the country, plan id or provider is unknown.
 */
package app.planselect

import shop.curCountryAddOnPlans

suspend fun PlanSelectViewModel.checkAddOnAvailable() {
    val countryCode = countryLiveData.value?.code
    val planId = selectedPlanData.value?.id
    val providerId = selectedPlanData.value?.provider
    if (countryCode != null && providerId != null && planId != null) {
        // zoneKey is not part of the null check above, so it may be passed on as null.
        val zoneKey = selectedPlanData.value?.key
        val addOns = regionRepository.curCountryAddOnPlans(zoneKey, planId, countryCode, providerId)
        flagData.value = addOns.isNotEmpty()
    } else {
        flagData.value = null
    }
}
