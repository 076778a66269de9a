package app.phonenumber.select

import androidx.activity.s_2
import app.sms.SmsViewModel

private class GetPhoneNumbersCoroutine(
    private val viewModel: PhoneNumberViewModel,
    private val repository: SmsViewModel
) {
    suspend operator fun invoke() {
        // Each call overwrites the previous result in the store.
        viewModel.resultStore.value =
            repository.getPhoneNumbersInternal(s_2.r(viewModel))
    }
}
