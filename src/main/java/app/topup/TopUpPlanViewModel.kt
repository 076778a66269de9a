package app.topup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.order.OrderRepository
import com.brirevio.nomad.mobile.android.domain.model.OrderPlanModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import kotlinx.coroutines.launch
import shop.ShopRepository
import topup.model.TopUpPlanItem

/**
 * Add-on plans of the eSIM being topped up (getAddOnPlans), the chosen one, and the most
 * applicable promo per plan (getPromos).
 */
class TopUpPlanViewModel : ViewModel() {
    val shopRepository = ShopRepository()
    val promoRepository = OrderRepository()

    /** The last promo/get_promo answer; a success is reused by getPromos. */
    var lastPromoResult: Result<Any?>? = null

    val plansFlow = MutableLiveData<List<TopUpPlanItem>>()
    val plans = plansFlow

    /** Set by the list's selection, read as selectedPlan. */
    val planSelection = MutableLiveData<PlanModel?>()
    val selectedPlan = planSelection

    val promoMap = MutableLiveData<Map<String, PromoModel>>()

    fun getAddOnPlansContinuation(orderPlan: OrderPlanModel) {
        viewModelScope.launch { getAddOnPlans(orderPlan) }
    }
}
