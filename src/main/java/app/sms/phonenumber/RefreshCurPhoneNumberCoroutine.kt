/*
 * Refreshes a number through the repository. A success carrying a GroupedPhoneNumberModel updates
 * the current number, and any non-success result is published as the sync result.
 */
package app.sms.phonenumber

import app.clicklisteners.Result
import app.util2.isSuccessState
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel

internal suspend fun refreshCurPhoneNumber(phoneNumber: String?, viewModel: PhoneNumberViewModel) {

    if(phoneNumber == null) return

    val result = viewModel.messagingRepository.refreshCurPhoneNumber(phoneNumber)

    if (result.isSuccessState()) {
        (result as? Result.Success<*>)?.value?.let {
            if (it is GroupedPhoneNumberModel) {
                viewModel.mutablePhoneNumber.value = it
            }
        }
    } else {
        viewModel.mutableSyncResult.value = result
    }
}
