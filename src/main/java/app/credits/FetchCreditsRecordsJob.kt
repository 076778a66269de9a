package app.credits

class FetchCreditsRecordsJob(private val viewModel: CreditsViewModel) {
  suspend fun execute() {
    // Records result replaces successEvents' value; if the call throws, it stays unchanged.
    viewModel.successEvents.value = viewModel.repository.getCreditsRecords()
  }
}
