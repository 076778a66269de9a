package app.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.order.OrderRepository
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.domain.model.OfflineESimModel
import kotlinx.coroutines.launch

/**
 * Loads what the splash decides on: the profile (a timeout there may mean offline mode), the
 * cached offline plans, and whether the device is an emulator or rooted.
 */
class SplashViewModel : ViewModel() {
    val userRepository = UserRepository()
    val orderRepository = OrderRepository()

    var isAbnormalDevice = false
    val offlinePlansEvent = MutableLiveData<List<OfflineESimModel>>()
    val refreshTokenEvent = MutableLiveData<Result<Any?>>()

    init {
        viewModelScope.launch {
            with(SplashGetDataCoroutine(this@SplashViewModel)) { invoke() }
        }
    }
}
