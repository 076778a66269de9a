package app.nav.sms

suspend fun AddOnSmsPlansFetch(viewModel: SmsDetailViewModel, phoneNumber: String, planId: String) {
  val addOnPlans = viewModel.orderRepository.getAddOnPlans(phoneNumber, planId)
  // The value is assigned directly, so this must run on the main thread.
  viewModel.smsPlansLive.value = addOnPlans
}
