/*
 * Finds the best promo for each plan and publishes a map from plan id to promo in promoMap. Work
 * runs in a viewModelScope coroutine and switches to Dispatchers.Default. The promo list comes
 * from lastPromoResult when it holds a Success, so a successful fetch is shared across calls. Each
 * plan with an id is checked against that list for "TOPUP" in the given country and region.
 */
package app.topup

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun TopUpPlanViewModel.getPromos(
    plans: List<PlanModel>, countryCode: String?, regionCode: String?
) {
    viewModelScope.launch {
        val promoMap = withContext(Dispatchers.Default) {
            val map = mutableMapOf<String, PromoModel>()
            // Reuse the cached promo result when it succeeded, otherwise fetch it again
            val allPromos = if (lastPromoResult is Result.Success) {
                ((lastPromoResult as? Result.Success)?.value as? PromoRspModel)?.promoList
            } else {
                // A failed result is stored as well, which is not a Success, so the next call
                // fetches again.
                lastPromoResult = promoRepository.getPromos()
                ((lastPromoResult as? Result.Success)?.value as? PromoRspModel)?.promoList
            }
            // A null list, from a failure or a value that is not a PromoRspModel, or an empty list
            // leaves the map empty.
            allPromos?.let { nonNullPromos ->
                if (nonNullPromos.isNotEmpty()) {
                    // Plans without an id or without an applicable promo get no entry; a repeated
                    // id keeps the later plan's promo.
                    plans.forEach {
                        (it.id)?.let { planId ->
                            PromoModel.getMostApplicablePromo(
                                it.price,
                                nonNullPromos,
                                planId,
                                "TOPUP",
                                countryCode,
                                regionCode
                            )?.let { mostApplicablePromo ->
                                map[planId] = mostApplicablePromo
                            }
                        }
                    }
                }
            }
            return@withContext map
        }
        // An empty map is not published, so the previous promoMap stays; the label reaches the
        // property that the local promoMap hides.
        if (promoMap.isNotEmpty()) this@getPromos.promoMap.value = promoMap
    }
}
