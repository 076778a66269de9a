/*
 * Decides where to navigate after a social sign-in result. A Success whose value is a
 * SocialSignInRspModel with newlySignedUp true opens the edit-account graph from welcomeFragment.
 * Any other outcome sets a fragment result and navigates up.
 */
package com.brirevio.nomad.mobile.android.business.onboard.welcome

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavDirections
import app.clicklisteners.Result
import app.onboard.welcome.WelcomeFragmentDirections
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.SocialSignInRspModel

internal class SocialSignInNavigation(
    private val result: Result<Any>,
    private val fragment: WelcomeFragment
) :
    () -> Unit {
    override fun invoke() {
        // A non-Success result, a value of another type, or a null newlySignedUp all count as not
        // new.
        val isNewAccount =
            (result as? Result.Success<Any>)?.value
                .let { it as? SocialSignInRspModel }
                ?.newlySignedUp == true
        if (isNewAccount) {
            val directions = WelcomeFragmentDirections.actionWelcomeFragmentToEditAccountGraph(false)
            fragment.navigateSafely(
                directions.actionId,
                (directions as NavDirections).arguments,
                R.id.welcomeFragment,
                true
            )
        } else {
            // The Bundle is empty, so only the request key carries meaning, and it is set before
            // navigateUp.
            fragment.setFragmentResult("JUMP_SHOP_PAGE_REQUEST_KEY", Bundle())
            fragment.navigateUp()
        }
    }
}
