package app.offline

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shop.ShopRepository

/**
 * The offline graph's shared state: the back-online check (content/get_callcard) and whether the
 * user has declined the back-online prompt.
 */
class OfflineViewModel() : LoadingViewModel() {
    val repository = ShopRepository()

    private val mutableCardInfo = SingleLiveEvent<Result<Any>>()
    val cardInfo: SingleLiveEvent<Result<Any>> = mutableCardInfo

    /** Set once the user stays offline at the back-online prompt; the screens then stop listening. */
    var loading4 = false

    fun getCallCardInfo() {
        viewModelScope.launch {
            showLoading()
            val result = repository.getCallCardInfo(false)
            // A failed lookup is held for 1000 ms before it is posted. A success is posted at
            // once.
            if(result is Result.Failure){
                delay(1000)
            }
            mutableCardInfo.value = result
            hideLoadingDelayed()
        }
    }
}
