package app.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.order.OrderRepository
import app.referral2.ReferralRepository
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import kotlinx.coroutines.launch
import shop.ShopRepository
import sms.SmsRepository

/**
 * The Shop tab's state: call cards, destinations and plans (GetDataCoroutine), the banner page, and
 * whether to remind of an app update (CheckRemindUpdateOrNot).
 */
class ShopViewModel : ViewModel() {
    val shopRepository by lazy { ShopRepository() }
    val userRepository by lazy { UserRepository() }
    val smsRepository by lazy { SmsRepository() }
    val referralRepository by lazy { ReferralRepository() }
    val orderRepository by lazy { OrderRepository() }

    /** null while loading; true when everything loaded, false when something failed. */
    val isLoading = MutableLiveData<Boolean?>()
    val callCardResult = MutableLiveData<Result<Any>?>()
    var plansResult: Result<Any>? = null
    var destinationsResult: Result<Any>? = null
    val transformationInfo = MutableLiveData<DestinationInfoModel>()

    /** True when the app-update reminder is due. */
    val remindState = MutableLiveData<Boolean>()
    var preGetDataStarted = false

    /** The call-card banner page on screen. */
    var selectedPosition = 0

    init {
        viewModelScope.launch {
            CheckRemindUpdateOrNot(this@ShopViewModel)()
        }
    }

    /** Loads the destinations ahead of the tab's first full load (the repository keeps them). */
    fun getDestinationInfo() {
        viewModelScope.launch {
            shopRepository.getDestinationInfo()
        }
    }

    /** Loads the call cards, destinations and plans; a debounced call is dropped while a load runs. */
    fun getCallCard(isDebounce: Boolean) {
        if (isDebounce && preGetDataStarted && isLoading.value == null) return
        viewModelScope.launch {
            GetDataCoroutine(this@ShopViewModel, refresh = !isDebounce)(this)
        }
    }
}
