/*
 * Loads shop data into ShopViewModel. It can first refresh the profile, then fetches call-card,
 * plan and destination info in parallel within the caller's scope. From those results it derives
 * transformation info and a loading flag. Once per view model, it also launches background fetches
 * of products, referral info and grouped numbers, whose incoming numbers are synced with
 * ConversationManager.
 */
package app.shop

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.conversation.ConversationManager
import app.crash.Logger
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.twilio.util.TwilioException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class GetDataCoroutine(private val viewModel: ShopViewModel, private val refresh: Boolean) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Null marks loading in progress; it becomes true or false only after all three fetches
        // have been awaited.
        viewModel.isLoading.value = null
        // The profile is reloaded only when refreshing and the user is not already active, and
        // this finishes before the parallel fetches start.
        if (refresh && !viewModel.userRepository.isActive()) {
            viewModel.userRepository.getProfile()
        }
        with(coroutineScope) {
            // All three fetches start together, so awaiting them in order below does not make them
            // run one after another.
            val callCardJob = async {
                viewModel.shopRepository.getCallCardInfo(true)
            }
            val plansResultJob = async {
                viewModel.shopRepository.getPlanInfo()
            }
            val destinationsJob = async {
                viewModel.shopRepository.getDestinationInfo()
            }
            viewModel.callCardResult.value = callCardJob.await()
            viewModel.plansResult = plansResultJob.await()
            viewModel.destinationsResult = destinationsJob.await()

            // Transformation info is fetched only when both plan and destination results
            // succeeded; otherwise transformationInfo keeps its earlier value.
            if (viewModel.plansResult is Result.Success
                && viewModel.destinationsResult is Result.Success
            ) {
                viewModel.transformationInfo.value =
                    viewModel.shopRepository.getTransformationDestinationInfo()
            }

            // Without an access token, loading is true only when all three results are Success;
            // for example, a failed plan fetch sets it false.
            if (viewModel.userRepository.getAccessToken() == null) {
                viewModel.isLoading.value =
                    viewModel.callCardResult.value is Result.Success
                            && viewModel.plansResult is Result.Success
                            && viewModel.destinationsResult is Result.Success
            } else {
                // With a token, the user must also be active: three Success results with an
                // inactive user still give false.
                viewModel.isLoading.value =
                    viewModel.userRepository.isActive()
                            && viewModel.callCardResult.value is Result.Success
                            && viewModel.plansResult is Result.Success
                            && viewModel.destinationsResult is Result.Success
            }
            // The flag is set before launching, so later calls, including refreshes, skip this
            // block.
            if (!viewModel.preGetDataStarted) {
                viewModel.preGetDataStarted = true
                // These jobs run in viewModelScope rather than the caller's scope, so they are not
                // awaited here and can outlive this call.
                viewModel.viewModelScope.launch {
                    launch {
                        viewModel.smsRepository.getProducts()
                    }
                    if (viewModel.userRepository.isActive()) {
                        //referral
                        launch {
                            viewModel.referralRepository.getReferralInfo(true)
                        }
                        //fetch grouped numbers and sync their incoming numbers
                        launch {
                            val groupedPhoneRspModel =
                                viewModel.orderRepository.getGroupedPhoneNumbers(
                                    force = true,
                                    fetchDestinationLabels = true
                                )
                            // A non-Success result or a value of another type ends this child
                            // coroutine without syncing; groups without an incoming number are
                            // dropped.
                            val activeIncomingNumbers =
                                (groupedPhoneRspModel as? Result.Success<*>)?.value?.let {
                                    (it as? GroupedPhoneNumberRspModel)?.groupedPhoneNumbers?.mapNotNull { groupedPhoneNumber -> groupedPhoneNumber.incomingPhoneNumber?.phoneNumber }
                                } ?: return@launch
                            // Only TwilioException is caught and logged; other exceptions
                            // propagate.
                            try {
                                ConversationManager.syncData(phoneNumbers = activeIncomingNumbers)
                            } catch (e: TwilioException) {
                                Logger.error("sync all data exception:${e.message}", e)
                            }
                        }
                    }
                }
            }
        }
    }
}
