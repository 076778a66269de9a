package app.password

class VerifyPasswordCoroutine(private val viewModel: UpdatePasswordViewModel) {
    suspend fun run() {
        viewModel.startLoading()
        val result = viewModel.events.verifyPassword(viewModel.email)
        // Loading stops before the navigation result is emitted.
        viewModel.stopLoading()
        viewModel.mutableNavigation.value = result
    }
}
