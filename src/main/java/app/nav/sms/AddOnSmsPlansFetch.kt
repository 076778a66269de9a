/*
 * Fetches add-on plans for a country and provider into smsPlansLive.
 */
package app.nav.sms

suspend fun AddOnSmsPlansFetch(viewModel: SmsDetailViewModel, country: String?, provider: String?) {
  val addOnPlans = viewModel.orderRepository.getAddOnPlans(country, provider)
  viewModel.smsPlansLive.value = addOnPlans
}
