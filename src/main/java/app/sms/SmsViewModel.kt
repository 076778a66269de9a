/*
 * Loads two groups of phone numbers at the same time, one with the repository flag true and one
 * with false, and merges them into a single result. Both requests use the same force-refresh
 * choice, which comes from a global flag. That flag is reset once the requests have been launched.
 * result gives outside code read access to a single-shot live event.
 */
package app.sms

import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.order.OrderRepository
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.global.AppState
import app.util2.isSuccessState

class SmsViewModel: LoadingViewModel() {
    private val phoneNumberRepository = OrderRepository()

    private val mutableResult = SingleLiveEvent<Result<Any?>>()
    val result: SingleLiveEvent<Result<Any?>>
        get() = mutableResult

    /**
     * Launches the work in the given scope and suspends until the combined result is ready. If
     * either request fails, that failure is returned instead of a partial list.
     */
    suspend fun getPhoneNumbersInternal(scope: CoroutineScope): Result<Any?> {
        // The flag is read before the request starts and cleared once it has been started
        val forceRefresh = !AppState.numberLabelsFetched
        val phoneNumberJob = scope.async {
            // The two requests run at the same time as children of phoneNumberJob.
            val getActivePhoneNumbersJob = async {
                phoneNumberRepository.getGroupedPhoneNumbers(true, forceRefresh)
            }

            val getInactivePhoneNumbersJob = async {
                phoneNumberRepository.getGroupedPhoneNumbers(false, forceRefresh)
            }

            val gsmNumbers = getActivePhoneNumbersJob.await()
            val lcNumbers = getInactivePhoneNumbersJob.await()

            // Example: if the true request succeeds and the false one fails, the else-if branch
            // returns the false-side failure. If the true request fails, its result is returned
            // even when the false request succeeded.
            if (gsmNumbers.isSuccessState() && lcNumbers.isSuccessState()) {
                // A Success whose value is not a GroupedPhoneNumberRspModel becomes null here and
                // adds nothing to the list.
                val gsmData = (gsmNumbers as? Result.Success<*>)?.value as? GroupedPhoneNumberRspModel?
                val gsmPhoneNumbers = gsmData?.groupedPhoneNumbers

                val lcData = (lcNumbers as? Result.Success<*>)?.value as? GroupedPhoneNumberRspModel?
                val lcPhoneNumbers = lcData?.groupedPhoneNumbers

                // Entries from the true request come first, then those from the false request.
                // Duplicates are kept.
                val finalList: MutableList<GroupedPhoneNumberModel> = mutableListOf()
                gsmPhoneNumbers?.let {
                    finalList.addAll(it)
                }
                lcPhoneNumbers?.let {
                    finalList.addAll(it)
                }

                Result.Success(finalList)
            } else if (gsmNumbers is Result.Success<*>) {
                lcNumbers
            } else {
                gsmNumbers
            }
        }
        // This runs right after launch, without waiting for the requests. The next call therefore
        // computes forceRefresh as true unless the flag is set to true again before then.
        AppState.numberLabelsFetched = false

        return phoneNumberJob.await()
    }

    var phoneNumber: String? = null
}
