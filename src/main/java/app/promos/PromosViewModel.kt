/*
 * Loads promos and referral info in one coroutine and publishes them through two LiveData objects;
 * promosState and referralState refer to the same instances as promosLiveData and
 * referralLiveData.
 */
package app.promos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.order.OrderRepository
import app.referral2.ReferralRepository
import app.user2.UserRepository
import app.util2.CoreUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PromosViewModel : LoadingViewModel() {
    private val promosRepository = OrderRepository()
    private val referralRepository = ReferralRepository()
    val userRepository = UserRepository()
    var pageIndex: Int = 0

    val promosLiveData = MutableLiveData<Result<Any?>?>()
    val promosState =  promosLiveData
    val referralLiveData = MutableLiveData<Result<Any?>?>()
    val referralState =  referralLiveData

    fun loadPromos() {
        viewModelScope.launch {
            val promosDeferred = async {
                promosRepository.getPromos()
            }
            // Each async is awaited before the next one is started, so the two requests run one
            // after the other, not in parallel.
            val promosResult = promosDeferred.await()

            val referralDeferred = async {
                referralRepository.getReferralInfo(false)
            }
            val referralResult = referralDeferred.await()

            // If both results pass CoreUtils.isSuccessState, both are posted. Otherwise, if promos
            // is a Result.Success, only the referral result is posted. In any other case only the
            // promos result is posted.
            if (CoreUtils.isSuccessState(promosResult) && CoreUtils.isSuccessState(referralResult)) {
                promosLiveData.value = promosResult
                referralLiveData.value = referralResult
            } else if (promosResult is Result.Success) {
                referralLiveData.value = referralResult
            } else {
                promosLiveData.value = promosResult
            }
        }
    }
}
