/*
 * Maps each plan id to its most applicable promo for a new eSIM order and publishes the map to
 * promoMapData. The promo response is held in the view model's pendingAction and shared across
 * loads. Matching runs on the IO dispatcher.
 */
package app.planselect

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PromosLoader(
    private val viewModel: PlanSelectViewModel,
    private val plans: List<PlanModel>?,
    private val countryCode: String?,
    private val regionCode: String?
) {

    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            val map = mutableMapOf<String, PromoModel>()

            // Promos are fetched once; a successful result is reused
            if (viewModel.pendingAction !is Result.Success) {
                // A failed or missing earlier result is fetched again on each load until one
                // succeeds.
                viewModel.pendingAction = viewModel.promoRepository.getPromos()
            }

            (viewModel.pendingAction as? Result.Success)?.let {
                (it.value as? PromoRspModel)?.promoList?.let { promoList ->
                    if (promoList.isNotEmpty()) {
                        // A null plan list yields an empty map, and plans without an id are
                        // skipped.
                        plans?.forEach { plan ->
                            plan.id?.let { planId ->
                                val promo = PromoModel.getMostApplicablePromo(
                                    plan.price,
                                    promoList,
                                    planId,
                                    "NEW_ESIM",
                                    countryCode,
                                    regionCode
                                )
                                // A plan with no applicable promo gets no entry in the map.
                                promo?.let { p ->
                                    map[planId] = p
                                }
                            }
                        }
                    }
                }
            }

            map
        }

        // An empty result leaves the previously published promo map unchanged instead of clearing
        // it.
        if (result.isNotEmpty()) {
            viewModel.promoMapData.value = result
        }
    }
}
