/*
 * Holds the SMS detail screen's state as live data and starts repository work in viewModelScope.
 * Loading grouped numbers, add-on plans and review eligibility each hand off to a top-level
 * suspend function that writes this model's Live fields, while the refresh is handled inline. Each
 * View field is the same object as its Live field, not a read-only copy.
 */
package app.nav.sms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.order.OrderRepository
import app.util2.isSuccessState
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import kotlinx.coroutines.launch
import sms.SmsRepository

class SmsDetailViewModel : LoadingViewModel() {
  val phoneNumberRepository = OrderRepository()
  val orderRepository = SmsRepository()
  val groupedPhoneNumberLive = SingleLiveEvent<GroupedPhoneNumberModel>()
  /**
   * Same instance as groupedPhoneNumberLive, so observers here see what the suspend helpers write.
   */
  val groupedPhoneNumberView: SingleLiveEvent<GroupedPhoneNumberModel> = groupedPhoneNumberLive

  val curOrderLive = SingleLiveEvent<PhoneNumberOrderModel?>()
  val curOrderView: SingleLiveEvent<PhoneNumberOrderModel?> = curOrderLive

  val lastOrderLive = SingleLiveEvent<PhoneNumberOrderModel?>()
  val lastOrderView: SingleLiveEvent<PhoneNumberOrderModel?> = lastOrderLive

  /**
   * Plain MutableLiveData holds the last refresh outcome for any later observer.
   */
  val refreshResult = MutableLiveData<Boolean>()
  val refreshResultView: MutableLiveData<Boolean> = refreshResult

  val smsPlansLive = SingleLiveEvent<List<DorleTixModel>>()
  val smsPlansView: SingleLiveEvent<List<DorleTixModel>> = smsPlansLive

  fun refreshCurSms(phoneNumber: String) {
    viewModelScope.launch {
      val empty = phoneNumberRepository.refreshCurPhoneNumber(phoneNumber)
      // Loading is hidden whether or not the refresh succeeded.
      hideLoadingDelayed()
      // Set before the model so the outcome is published even on failure.
      refreshResult.value = empty.isSuccessState()
      // Only a successful refresh replaces the grouped model
      if (empty is Result.Success<*>) {
        val value = empty.value
        // A success whose value is not a GroupedPhoneNumberModel publishes null.
        val groupedPhoneNumberModel = value as? GroupedPhoneNumberModel
        groupedPhoneNumberLive.value = groupedPhoneNumberModel
      }
    }
  }

  val reviewEligibleLive = SingleLiveEvent<Boolean>()
  val reviewEligibleView = reviewEligibleLive

  fun loadGroupedPhoneNumbers(phoneNumber: String) {
    viewModelScope.launch { SmsDataLoad(this@SmsDetailViewModel, phoneNumber) }
  }

  // The plans the number's country and provider can add
  fun getAddOnSmsPlans(country: String?, provider: String?) {
    viewModelScope.launch { AddOnSmsPlansFetch(this@SmsDetailViewModel, country, provider) }
  }

  fun checkReviewEligibleAndUpdate() {
    // Called on the launched scope, which ReviewConditionCheck uses for its async settings fetch.
    viewModelScope.launch { ReviewConditionCheck(this@SmsDetailViewModel) }
  }
}
