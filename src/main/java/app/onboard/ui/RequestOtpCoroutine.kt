package app.onboard.ui

suspend fun InputEmailViewModel.requestOtp(email: String) {
    showLoading()

    // Both the stored email and the passed email go to the request.
    val result = disposables.requestOtp(this.email, email)

    // Loading is hidden before the result event is posted.
    hideLoadingDelayed()
    events.value = result
}
