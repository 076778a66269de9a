/*
 * Extension functions that start PlanSelectViewModel's loads, one coroutine per call on
 * viewModelScope, so a load stops when the view model is cleared. Each call builds a new loader
 * bound to the view model, so no loader state carries over between calls. Nothing here orders the
 * loads, or stops a second call from running alongside a first of the same kind.
 */
package app.planselect

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import kotlinx.coroutines.launch

// The view model's loads as the plan screen starts them, each on the view model's scope with the
// loader of the same name.

fun PlanSelectViewModel.loadEsimUnderstanding() {
    viewModelScope.launch { EsimUnderstandingLoader(this@loadEsimUnderstanding).loadUnderstandAboutESim() }
}

fun PlanSelectViewModel.loadCountry() {
    viewModelScope.launch { CountryLoader(this@loadCountry).load() }
}

fun PlanSelectViewModel.loadPlanRegion() {
    viewModelScope.launch { PlanRegionLoader(this@loadPlanRegion).loadRegion() }
}

fun PlanSelectViewModel.loadPlans(selectedPlanId: String?) {
    viewModelScope.launch { PlansLoader(this@loadPlans, selectedPlanId).load() }
}

fun PlanSelectViewModel.loadCountryRegions() {
    viewModelScope.launch { CountryRegionsLoader(this@loadCountryRegions).load() }
}

fun PlanSelectViewModel.loadPromos(plans: List<PlanModel>?, countryCode: String?, regionCode: String?) {
    viewModelScope.launch { PromosLoader(this@loadPromos, plans, countryCode, regionCode).load() }
}

fun PlanSelectViewModel.updateCurrency(priceUnit: String, priceSymbol: String) {
    viewModelScope.launch { CurrencyProfileUpdater(this@updateCurrency, priceUnit, priceSymbol).updateCurrencyProfile() }
}

fun PlanSelectViewModel.checkAddOns() {
    // Unlike the other functions, this runs the view model's own checkAddOnAvailable instead of a
    // loader object.
    viewModelScope.launch { checkAddOnAvailable() }
}
