package bridalin

import androidx.lifecycle.h0_2
import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import app.clicklisteners.LoadingViewModel
import common.Result
import app.clicklisteners.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.order.OrderRepository
import shop.ShopRepository
import sms.SmsRepository
import app.user2.UserRepository

class BridaLinViewModel(countryCode: String) : LoadingViewModel() {
    private val countryRepository by lazy { ShopRepository() }
    private val paymentRepository by lazy { SmsRepository() }
    private val profileRepository by lazy { UserRepository() }
    private val planRepository by lazy { OrderRepository() }
    private val countryMutable = h0_2<CountryModel>()
    val country = countryMutable
    private val plansMutable = SingleLiveEvent<List<DorleTixModel>>()
    val plans = plansMutable
    private val loadingMutable = SingleLiveEvent<Boolean>()
    val loadingState = loadingMutable
    private val currenciesMutable = SingleLiveEvent<List<String>>()
    val currencies = currenciesMutable
    private val profileMutable = SingleLiveEvent<Result<Any?>>()
    val profileUpdate = profileMutable
    private val selectedPlanMutable = h0_2<DorleTixModel>()
    val selectedPlanData = selectedPlanMutable
    private val promosMutable = SingleLiveEvent<Map<String, PromoModel>?>()
    val promos = promosMutable

    private var selectedPlan: DorleTixModel? = null

    private var countryCode: String? = null
    private var pendingCount: Int = 0


    /**
     * Promo response kept across getPromos calls; only a Success is reused, so a failed fetch is
     * retried next time.
     */
    private var lastResult: Result<*>? = null

    init {
        viewModelScope.launch {
            try {}
            catch (e: Exception) {
                loadingMutable.value = false
            }
        }
    }

    private fun getPromos(
        smsPlans: List<DorleTixModel>?,
        countryCode: String
    ) {
        viewModelScope.launch {
            val promoMap = withContext(Dispatchers.Default) {
                LinkedHashMap<String, PromoModel>().apply {
                    // Reuse the last successful promo response, otherwise fetch it again
                    val promoList = if (lastResult is Result.Success<*>) {
                        ((lastResult as? Result.Success<*>)?.value as? PromoRspModel)?.promoList
                    } else {
                        // Runs inside the Dispatchers.Default block, so the fetch stays off the
                        // main thread.
                        lastResult = planRepository.getPromos()
                        ((lastResult as? Result.Success<*>)?.value as? PromoRspModel)?.promoList
                    }

                    // A failed fetch or a null or empty promo list leaves the map empty.
                    if (promoList?.isNotEmpty() == true) {
                        smsPlans?.forEach {
                            // Plans without an id get no entry, and neither do plans for which
                            // getMostApplicablePromo returns null.
                            it.id?.let { planId ->
                                PromoModel.getMostApplicablePromo(
                                    it.priceOnCurrency(),
                                    promoList,
                                    planId,
                                    "NEW_NUMBER",
                                    countryCode,
                                    null
                                )?.let { promo -> put(planId, promo) }
                            }
                        }
                    }
                }
            }
            // An empty map is never posted, so observers keep the promos they last received.
            if (promoMap.isNotEmpty()) {
                promosMutable.value = promoMap
            }
        }
    }

    private fun updateCurrencyProfile(
        currencySymbol: String?,
        currencyUnit: String?
    ) {
        viewModelScope.launch {
            // The Result is posted as returned, success or failure, for the observer to handle.
            profileMutable.value = profileRepository.updateUserProfile(
                UpdateProfileRequest(
                    currencySymbol = currencySymbol, currencyUnit = currencyUnit
                )
            )
        }
    }
}
