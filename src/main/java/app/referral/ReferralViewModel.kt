/*
 * The referral page's state, built on LoadingViewModel, with its own ReferralRepository and
 * UserRepository. getReferral starts fetchReferralInfo in a new coroutine on viewModelScope, and
 * referralResult exposes that same LiveData read-only.
 */
package app.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.referral2.ReferralRepository
import app.user2.UserRepository
import kotlinx.coroutines.launch

/** The referral page's model: the referral info result (fetchReferralInfo writes liveData) and the stored profile. */
class ReferralViewModel : LoadingViewModel() {
    val repository = ReferralRepository()
    val userProfileStore = UserRepository()

    val liveData = MutableLiveData<Result<Any?>?>()
    val referralResult: LiveData<Result<Any?>?> = liveData

    val promoRequestResult = MutableLiveData<Result<Any?>?>()

    fun getReferral() {
        viewModelScope.launch { fetchReferralInfo() }
    }
}
