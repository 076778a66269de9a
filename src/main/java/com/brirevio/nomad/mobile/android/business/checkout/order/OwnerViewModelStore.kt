/*
 * Returns the ViewModelStore of the lazily resolved owner, cast to NavBackStackEntry on each call.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.navigation.NavBackStackEntry

class OwnerViewModelStore(private val owner: Lazy<*>) : () -> Any {
    override fun invoke(): Any {
        return (this.owner.value as NavBackStackEntry).viewModelStore
    }
}
