/*
 * Resolves CreationExtras from a lazily obtained ViewModelStoreOwner: the owner's default extras
 * when it provides a default factory, otherwise CreationExtras.Empty.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFallback(private val lazy: Lazy<*>) : () -> Any {
    override fun invoke(): Any {
        // Reading value forces the lazy; a value that is not a ViewModelStoreOwner throws
        // ClassCastException.
        val owner = this.lazy.value as ViewModelStoreOwner
        val extras = if (owner is HasDefaultViewModelProviderFactory) (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else null
        if (extras != null) {
            return extras
        }
        return CreationExtras.Empty
    }
}
