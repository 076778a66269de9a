package com.brirevio.nomad.mobile.android.business.onboard.verify_code

import app.auth3.VerifyCodeToSignUpHoorayAction

/**
 * Navigate to the sign-up hooray screen when an email is known
 */
class SendVerificationCodeAction(
    private val fragment: VerifyCodeFragment
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the view model holds no email, since the direction needs one.
        fragment.viewModel.email?.let { email ->
            fragment.navigateWithDirections(
                action = VerifyCodeToSignUpHoorayAction(email)
            )
        }
    }
}
