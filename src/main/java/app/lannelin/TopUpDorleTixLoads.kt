/*
 * Each extension function launches a coroutine on viewModelScope that builds one load object from
 * its inputs and the view model, then invokes it at once. The call returns without waiting, and
 * clearing the view model cancels a load that is still running.
 */
package app.lannelin

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

// The top-up page's loads, each on the view model's scope

fun TopUpDorleTixViewModel.getDestinationInfo(countryCode: String?) {
    viewModelScope.launch { GetDestinationSimpleInfoCoroutine(countryCode, this@getDestinationInfo)() }
}

fun TopUpDorleTixViewModel.getAddOnPlans(countryCode: String?, provider: String?) {
    viewModelScope.launch { GetAddOnSmsPlansCoroutine(this@getAddOnPlans, countryCode, provider)() }
}

fun TopUpDorleTixViewModel.getPromos(plans: List<DorleTixModel>?, countryCode: String?) {
    viewModelScope.launch { GetPromosCoroutine(this@getPromos, plans, countryCode)() }
}
