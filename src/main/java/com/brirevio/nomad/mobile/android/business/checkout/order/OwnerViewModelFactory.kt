/*
 * Returns the default ViewModelProvider factory of the lazily resolved owner, which must be a
 * NavBackStackEntry.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.navigation.NavBackStackEntry

class OwnerViewModelFactory(private val owner: Lazy<*>) : () -> Any {
    override fun invoke(): Any {
        return (this.owner.value as NavBackStackEntry).defaultViewModelProviderFactory
    }
}
