/*
 * Looks up a phone number's grouped orders and publishes the current order, the last order and the
 * group; a null lookup publishes nothing.
 */
package app.nav.sms

suspend fun SmsDataLoad(viewModel: SmsDetailViewModel, phoneNumber: String) {
  val phoneNumberByNumber = viewModel.phoneNumberRepository.getPhoneNumber(phoneNumber)
  phoneNumberByNumber?.let { groupedPhoneNumberModel ->
    viewModel.curOrderLive.value = groupedPhoneNumberModel.curPhoneNumberOrderModel
    viewModel.lastOrderLive.value = groupedPhoneNumberModel.lastPhoneNumberOrderModel
    viewModel.groupedPhoneNumberLive.value = phoneNumberByNumber
  }
}
