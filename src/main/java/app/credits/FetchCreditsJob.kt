package app.credits

class FetchCreditsJob(private val viewModel: CreditsViewModel) {
  suspend fun execute() {
    // Credits result replaces pendingEvents' value; if getCredits throws, it stays unchanged.
    viewModel.pendingEvents.value = viewModel.repository.getCredits()
  }
}
