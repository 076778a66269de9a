/*
 * Holds the observable state for a country's plans: the country, its plans, promos per plan,
 * durations, currencies, a profile update result and whether plans are renewals. Work runs in
 * viewModelScope, either through helper objects that receive this view model and a country code,
 * or through lazily built repositories. SingleLiveEvent fields carry one-shot results, while
 * MutableLiveData fields hold state such as the selected plan. Construction starts the country
 * request at once, and the promo response is kept so later promo requests reuse it.
 */
package bridalin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.order.OrderRepository
import shop.ShopRepository
import sms.SmsRepository
import app.user2.UserRepository

class BridaLinViewModel(countryCode: String) : LoadingViewModel() {
    /**
     * Three repositories are Lazy handles read through value, while userRepository is a lazy
     * delegate; none is built before first use.
     */
    val countryRepository = lazy { ShopRepository() }
    val paymentRepository = lazy { SmsRepository() }
    val userRepository by lazy { UserRepository() }
    val planRepository = lazy { OrderRepository() }
    val countryMutable = MutableLiveData<CountryModel?>()
    val country = countryMutable
    val plansMutable = SingleLiveEvent<List<DorleTixModel>>()
    val plans = plansMutable
    private val loadingMutable = SingleLiveEvent<Boolean>()
    val loadingState = loadingMutable
    private val currenciesMutable = SingleLiveEvent<List<String>>()
    val currencies = currenciesMutable
    private val profileMutable = SingleLiveEvent<Result<Any?>>()
    val profileUpdate = profileMutable
    val selectedPlanMutable = MutableLiveData<DorleTixModel?>()
    val selectedPlanData = selectedPlanMutable
    val durationsMutable = MutableLiveData<List<String>?>()
    val durations = durationsMutable
    // The country has a number of the user's already: its plans are a renewal, not a new number.
    val thisLoadingMutable = SingleLiveEvent<Boolean>()
    val isRenewalPlan = thisLoadingMutable

    var selectedDuration: String? = null
    // The app bar's last offset, put back when the page returns
    var pendingOffset: Int = 0
    private val promosMutable = SingleLiveEvent<Map<String, PromoModel>?>()
    val promos = promosMutable

    var selectedPlan: DorleTixModel? = null

    /**
     * Nullable so checkIsRenewalPlan can return early, although the constructor passes a non-null
     * String.
     */
    private var countryCode: String? = countryCode
    private var pendingCount: Int = 0


    /**
     * The last promo response; a Success is reused by every later getPromos call, while a failure
     * or null makes the next call fetch again.
     */
    private var lastResult: Result<*>? = null

    init {
        viewModelScope.launch {
            try {
                GetCountryCoroutine.run(this@BridaLinViewModel, countryCode)
            } catch (e: Exception) {
                // A failing country request only clears the loading flag; the exception is not
                // rethrown.
                loadingMutable.value = false
            }
        }
    }

    fun curCountrySmsPlans(countryCode: String) {
        viewModelScope.launch {
            CurCountrySmsPlansCoroutine.run(this@BridaLinViewModel, countryCode)
        }
    }

    // Whether the user already has a number of this country; the answer goes to isRenewalPlan.
    fun checkIsRenewalPlan() {
        // Without a stored country code nothing runs and no loading is shown.
        val countryCode = this.countryCode ?: return
        viewModelScope.launch {
            showLoading()
            ActivePhoneNumberCoroutine.run(this@BridaLinViewModel, false, countryCode)
        }
    }

    fun getPromos(
        smsPlans: List<DorleTixModel>?,
        countryCode: String
    ) {
        viewModelScope.launch {
            // Promo matching runs on Dispatchers.Default, so lastResult is read and written off
            // the main thread.
            val promoMap = withContext(Dispatchers.Default) {
                LinkedHashMap<String, PromoModel>().apply {
                    // Reuse the last successful promo response, otherwise fetch it again
                    val promoList = if (lastResult is Result.Success<*>) {
                        ((lastResult as? Result.Success<*>)?.value as? PromoRspModel)?.promoList
                    } else {
                        lastResult = planRepository.value.getPromos()
                        ((lastResult as? Result.Success<*>)?.value as? PromoRspModel)?.promoList
                    }

                    // No promos, or a failed fetch, leave the map empty.
                    if (promoList?.isNotEmpty() == true) {
                        smsPlans?.forEach {
                            // Plans without an id are skipped, and each plan gets at most one
                            // promo, the one chosen for a new number in this country. For example,
                            // three plans where one has no id and one gets no match end with a
                            // single entry.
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
            // An empty map is never posted, so observers keep the promos they already had.
            if (promoMap.isNotEmpty()) {
                promosMutable.value = promoMap
            }
        }
    }

    fun updateCurrencyProfile(
        currencyUnit: String?,
        currencySymbol: String?
    ) {
        viewModelScope.launch {
            // Only the currency fields go in the request; the repository's Result, success or
            // failure, is posted as it is.
            profileMutable.value = userRepository.updateUserProfile(
                UpdateProfileRequest(
                    currencySymbol = currencySymbol, currencyUnit = currencyUnit
                )
            )
        }
    }
}
