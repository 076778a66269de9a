package com.brirevio.nomad.mobile.android.business.onboard.verify_code

import app.auth3.VerifyCodeToSignUpHoorayAction

/**
 * Navigate to the sign-up hooray screen, which greets the user by first name
 */
class SendVerificationCodeAction(
    private val fragment: VerifyCodeFragment
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the view model holds no first name, since the direction needs one.
        fragment.viewModel.firstName?.let { firstName ->
            fragment.navigate(VerifyCodeToSignUpHoorayAction(firstName))
        }
    }
}
