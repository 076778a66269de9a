/*
 * Computes the most applicable promo for each plan on the default dispatcher and publishes the
 * resulting plan-id map to the view model. Promos come from the view model's planJob when it
 * already holds a success; otherwise they are refetched and the new result is cached there.
 */
package app.lannelin

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class GetPromosCoroutine(
    private val viewModel: TopUpDorleTixViewModel,
    private val plans: List<DorleTixModel>?,
    private val currency: String?
) {

    suspend operator fun invoke() {

        val map = withContext(Dispatchers.Default) {

            // Insertion order follows the plans list, so the map keeps plan order.
            val planPromos = LinkedHashMap<String, PromoModel>()

            // reuse a successful promo response, otherwise fetch it again
            val promos = viewModel.planJob.let {

                if (it is Result.Success<*>) {

                    (it.value as? PromoRspModel)?.promoList

                }else {

                    viewModel.planJob = viewModel.promoRepository.getPromos()

                    ((viewModel.planJob as? Result.Success<*>)?.value as? PromoRspModel)?.promoList
                }
            }

            promos?.also { promoList ->

                if (promoList.isNotEmpty()) {

                    plans?.forEach { plan ->

                        plan.id?.also { planId ->

                            PromoModel.getMostApplicablePromo(
                                plan.priceOnCurrency(),
                                promoList,
                                planId,
                                "NUMBER_TOPUP",
                                currency,
                                null
                            )?.apply {

                                // Plans with a null id or no applicable promo get no entry.
                                planPromos[planId] = this
                            }
                        }
                    }
                }
            }

            planPromos
        }

        // An empty map, such as when no promos exist, leaves the previous promoMap value
        // unchanged.
        if (map.isNotEmpty()) {

            viewModel.promoMap.value = map
        }
    }
}
