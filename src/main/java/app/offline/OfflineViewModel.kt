package app.offline

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shop.ShopRepository

/**
 * Plan entries and avatar backgrounds share one listener. kind records which constructor ran (0
 * for PlanAdapter, 1 for AvatarBgAdapter), and onClick casts owner and data back on that basis.
 */
class OfflineViewModel() : LoadingViewModel() {
    val repository = ShopRepository()

    private val mutableCardInfo = SingleLiveEvent<Result<Any>>()
    val cardInfo: SingleLiveEvent<Result<Any>> = mutableCardInfo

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
