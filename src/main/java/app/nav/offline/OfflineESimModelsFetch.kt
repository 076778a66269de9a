/*
 * Fetches offline data plans from events and publishes them to plansLiveData.
 */
package app.nav.offline

suspend fun OfflineESimModelsFetch(viewModel: OfflineDataPlansViewModel) {
  viewModel.plansLiveData.value = viewModel.events.getOfflineDataPlans()
}
