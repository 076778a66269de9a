/*
 * Returns the ViewModelStore of the lazily resolved owner; forcing the lazy casts its value to
 * ViewModelStoreOwner.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreLookup(private val lazy: Lazy<*>) : () -> Any {
    override fun invoke(): Any {
        return (this.lazy.value as ViewModelStoreOwner).viewModelStore
    }
}
