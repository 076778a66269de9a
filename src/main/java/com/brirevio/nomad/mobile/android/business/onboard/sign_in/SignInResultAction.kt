/*
 * Callable that picks the next screen after a sign-in result. Accounts with two-step verification
 * go to code verification with the email and password typed into the view model. All other results
 * set a fragment result for the shop page and pop back to the welcome screen, with inclusive set
 * to true.
 */
package com.brirevio.nomad.mobile.android.business.onboard.sign_in

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.SignInRspModel
import app.clicklisteners.Result
import app.signin.ActionSignInToVerifyCode

class SignInResultAction(
    val result: Result<*>,
    val fragment: SignInWithEmailFragment
) : () -> Unit {

    override fun invoke() {
        // A failure, or a success whose data is not a SignInRspModel, leaves rspModel null. A null
        // rspModel takes the else branch.
        val rspModel: SignInRspModel? = (result as? Result.Success<*>)?.data as? SignInRspModel
        if (rspModel?.twoStepVerification == true) {
            val action =
                ActionSignInToVerifyCode(
                    fragment.viewModel.email,
                    fragment.viewModel.password
                )
            fragment.navigate(action)
        } else {
            fragment.setFragmentResult("JUMP_SHOP_PAGE_REQUEST_KEY", Bundle())
            fragment.popBackStackTo(R.id.welcomeFragment, true)
        }
    }
}
