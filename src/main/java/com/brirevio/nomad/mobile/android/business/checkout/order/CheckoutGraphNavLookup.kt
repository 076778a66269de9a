/*
 * Looks up the checkout graph's back stack entry through the fragment's NavController on each
 * call; the lookup throws if that graph is not on the back stack.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.brirevio.nomad.mobile.android.R

class CheckoutGraphNavLookup(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        val backStackEntry = fragment.findNavController()
            .getBackStackEntry(R.id.checkout_graph)
        return backStackEntry
    }
}
