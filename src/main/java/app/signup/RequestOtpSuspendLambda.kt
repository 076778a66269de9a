package app.signup

/**
 * Suspend body of SignUpWithEmailViewModel.requestOTP(): requests a "sign_up" OTP for the
 * entered e-mail and publishes the result once the view model has handled the request.
 */
internal class RequestOtpSuspendLambda(private val viewModel: SignUpWithEmailViewModel) {

    suspend fun run() {
        viewModel.clearErrors()
        val result = viewModel.otpRepository.requestOtp(viewModel.email, "sign_up")
        // This runs before the result is posted, so observers react only after the view model has
        // handled the request.
        viewModel.onOtpRequested()
        viewModel.navigationEvents.setValue(result)
    }

}
