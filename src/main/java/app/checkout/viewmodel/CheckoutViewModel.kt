package app.checkout.viewmodel

import app.order.OrderRepository
import app.user2.UserRepository
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import credits.CreditsRepository

/**
 * Shared state for the checkout coroutines, which write planResult and post results through the
 * mutable events.
 */
class CheckoutViewModel : LoadingViewModel() {
    val checkoutRepository = OrderRepository()
    val creditsRepository: CreditsRepository = CreditsRepository()
    val currencyProvider: UserRepository = UserRepository()

    var planResult: Result<Any>? = null
    var clientAuth: ClientAuthModel? = null
    var selectedPromo: PromoModel? = null
    var applicablePromos: List<PromoModel>? = null
    var otherPromos: List<PromoModel>? = null
    var initialLoad: Boolean = true

    /**
     * Must be set before updatePromoLists runs with a successful planResult; reading either while
     * unset throws.
     */
    lateinit var curPlanId: String
    var planPrice: Float? = null
    lateinit var orderType: String
    var locale: String? = null
    var source: String? = null

    val mutableRequiredData = SingleLiveEvent<Result<Any>>()
    val requiredData: SingleLiveEvent<Result<Any>> = mutableRequiredData

    val mutablePromos = SingleLiveEvent<Result<Any>>()
    val promos: SingleLiveEvent<Result<Any>> = mutablePromos

    val mutableClaimResult = SingleLiveEvent<Result<Any>>()
    val claimResult: SingleLiveEvent<Result<Any>> = mutableClaimResult

    /**
     * A failed response also replaces planResult and leaves the promo lists untouched.
     */
    suspend fun fetchPlanAndRefreshPromos() {
        planResult = checkoutRepository.getPromos()
        updatePromoLists()
    }

    fun updatePromoLists() {
        // Promo lists are only rebuilt from a successful promos response
        if (planResult !is Result.Success<*>) return
        val promoRspModel = (planResult as? Result.Success<*>)?.value as? PromoRspModel
        val promoList = promoRspModel?.promoList
        applicablePromos = PromoModel.getApplicablePromos(planPrice, promoList, curPlanId, orderType, locale, source)
        // The first applicable promo becomes selected; an empty list clears the selection, a null
        // list leaves it unchanged.
        applicablePromos?.let { selectedPromo = if (it.isNotEmpty()) it[0] else null }
        otherPromos = PromoModel.getOtherPromos(planPrice, promoList, curPlanId, orderType, locale, source)
    }
}
