/*
 * Holds the state for the order-management screen. One call loads grouped phone numbers and
 * grouped eSIMs in parallel for either the primary or the secondary side, and keeps a separate
 * pagination key for each side. Results and errors go out through SingleLiveEvent fields. The
 * review check reads groupedESimResult, so it reflects the most recent successful load from either
 * side.
 */
package app.esim.wallet

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.order.OrderRepository
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedOrderModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.LastESimPageEvaluatedKey
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class OrderManageViewModel : LoadingViewModel() {
    private val repository = OrderRepository()
    private val _phoneResultPrimary = SingleLiveEvent<Result<Any?>>()
    val phoneResultPrimaryLive = _phoneResultPrimary

    private val _phoneResultSecondary = SingleLiveEvent<Result<Any?>>()
    val phoneResultSecondaryLive = _phoneResultSecondary

    /**
     * Both sides write into this one field, so the last successful load overwrites it;
     * groupedPhoneNumbers behaves the same way.
     */
    val groupedESimResult = SingleLiveEvent<GroupedESimRspModel>()
    val groupedESimResultLive = groupedESimResult

    private val _orderListPrimary = SingleLiveEvent<List<GroupedOrderModel>>()
    val orderListPrimaryLive = _orderListPrimary

    private val _orderListSecondary = SingleLiveEvent<List<GroupedOrderModel>>()
    val orderListSecondaryLive = _orderListSecondary

    var groupedPhoneNumbers: GroupedPhoneNumberRspModel? = null

    var pageIndex: Int? = null
    /**
     * Each success stores the response's lastEvaluatedKey here, and the next call for the same
     * side passes that key back to the repository.
     */
    var eSimKeyPrimary: LastESimPageEvaluatedKey? = null
    var eSimKeySecondary: LastESimPageEvaluatedKey? = null

    /**
     * checkForPhoneNumbers1 selects the side, meaning the key used and the fields written.
     * forPrimaryPhone goes only to the phone-number request and forData only to the eSIM request.
     */
    fun getGroupedPhoneNumbersAndGroupedESims(
        checkForPhoneNumbers1: Boolean,
        forPrimaryPhone: Boolean,
        forData: Boolean
    ) {
        viewModelScope.launch {
            // Both requests run at the same time. Neither await changes any state until both have
            // finished.
            val jobPhoneNumber = async {
                repository.getGroupedPhoneNumbers(
                    checkForPhoneNumbers1,
                    forPrimaryPhone
                )
            }
            val eSimsKey = if (checkForPhoneNumbers1) {
                eSimKeyPrimary
            } else eSimKeySecondary
            val jobESim =
                async {
                    repository.getGroupedESims(
                        checkForPhoneNumbers1,
                        forData,
                        eSimsKey,
                        4
                    )
                }

            val phoneNumberResult = jobPhoneNumber.await()
            val eSimResult = jobESim.await()

            if (checkForPhoneNumbers1) {
                // State is updated only when both requests succeed. Otherwise an eSIM failure
                // takes precedence, and if there is none the phone-number result is posted to the
                // error field.
                if (eSimResult is Result.Success && phoneNumberResult is Result.Success) {
                    groupedESimResult.value = eSimResult.value as? GroupedESimRspModel
                    // If the cast at the previous step yields null, the key becomes null too.
                    eSimKeyPrimary = groupedESimResult.value?.lastEvaluatedKey
                    groupedPhoneNumbers =
                        phoneNumberResult.value as? GroupedPhoneNumberRspModel
                    // The order list comes from the repository's cached plans, read after the
                    // fresh results have been stored.
                    _orderListPrimary.value =
                        (repository.getCachedPlans(true))
                } else if (eSimResult is Result.Failure) {
                    _phoneResultPrimary.value = eSimResult
                }
                else {
                    _phoneResultPrimary.value = phoneNumberResult
                }
            } else {
                if (eSimResult is Result.Success && phoneNumberResult is Result.Success) {
                    groupedESimResult.value = eSimResult.value as? GroupedESimRspModel
                    eSimKeySecondary = groupedESimResult.value?.lastEvaluatedKey
                    groupedPhoneNumbers =
                        phoneNumberResult.value as? GroupedPhoneNumberRspModel
                    _orderListSecondary.value =
                        (repository.getCachedPlans(false))
                } else if (eSimResult is Result.Failure) {
                    _phoneResultSecondary.value = eSimResult
                }
                else {
                    _phoneResultSecondary.value = phoneNumberResult
                }
            }
        }
    }

    /**
     * Written by CheckReviewConditionCoroutine; reviewConditionMetLive is the same object.
     */
    val reviewConditionMet = SingleLiveEvent<Boolean>()
    val reviewConditionMetLive = reviewConditionMet

    fun checkReviewCondition() {
        // Passes the launched coroutine's own scope, so the settings request runs as a child of
        // this launch within viewModelScope.
        viewModelScope.launch { CheckReviewConditionCoroutine(this, this@OrderManageViewModel)() }
    }

    fun setInnerReviewRemindTime() {
        viewModelScope.launch { SetInnerReviewRemindTimeCoroutine()() }
    }

}
