/*
 * Fetches phone numbers through the SMS view model within this view model's scope and publishes
 * them as result.
 */
package app.phonenumber.select

import androidx.lifecycle.viewModelScope
import app.sms.SmsViewModel

internal class GetPhoneNumbersCoroutine(
    private val viewModel: PhoneNumberViewModel,
    private val repository: SmsViewModel
) {
    suspend operator fun invoke() {
        viewModel.result.value =
            repository.getPhoneNumbersInternal(viewModel.viewModelScope)
    }
}
