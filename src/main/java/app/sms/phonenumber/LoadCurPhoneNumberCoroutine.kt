/*
 * Copies the repository's record for the number into the view model; a null number or a missing
 * record changes nothing.
 */
package app.sms.phonenumber

internal suspend fun loadCurPhoneNumber(phoneNumber: String?, viewModel: PhoneNumberViewModel) {

    if(phoneNumber == null) return

    val phoneNumberModel = viewModel.messagingRepository.getPhoneNumber(phoneNumber)
    if (phoneNumberModel != null) {
        viewModel.mutablePhoneNumber.value = phoneNumberModel
    }
}
