/*
 * Callable that sends the sign-up screen to email verification. It carries the email and password
 * from the view model.
 */
package com.brirevio.nomad.mobile.android.business.onboard.sign_up

import app.signup.ActionSignUpWithEmailFragmentToVerifyFragment

class SignUpSubmitAction(val fragment: SignUpWithEmailFragment) : () -> Unit {

    override fun invoke() {
        val action =
            ActionSignUpWithEmailFragmentToVerifyFragment(
                fragment.viewModel.email,
                fragment.viewModel.password
            )
        // The name parts and the feed-subscription flag come from this fragment's arguments. They
        // are added to the action's arguments under these keys before navigating.
        action.arguments.apply {
            put("firstName", fragment.args.firstName)
            put("lastName", fragment.args.lastName)
            put("isSubscribeFeed", fragment.args.subscribeFeed)
        }
        fragment.navigate(action)
    }
}
