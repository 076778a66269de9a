package com.brirevio.nomad.mobile.android.business.onboard.verify_code

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.brirevio.nomad.mobile.android.R

/**
 * Sends the shop page request result and pops the back stack up to and including the welcome screen
 */
class NavigateToWelcomeAction(
    private val fragment: VerifyCodeFragment
) : () -> Unit {
    override fun invoke() {
        // The empty bundle carries no data; only the request key matters.
        fragment.setFragmentResult("JUMP_SHOP_PAGE_REQUEST_KEY", Bundle())
        // Inclusive, so the welcome screen itself is removed too.
        fragment.popBackStackTo(
            destinationId = R.id.welcomeFragment,
            inclusive = true
        )
    }
}
