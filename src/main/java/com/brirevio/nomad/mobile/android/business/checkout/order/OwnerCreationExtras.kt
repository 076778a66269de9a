/*
 * Returns the default CreationExtras of the lazily resolved owner, which must be a
 * NavBackStackEntry or the cast fails.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.navigation.NavBackStackEntry

class OwnerCreationExtras(private val owner: Lazy<*>) : () -> Any {
    override fun invoke(): Any {
        return (this.owner.value as NavBackStackEntry).defaultViewModelCreationExtras
    }
}
