/*
 * Picks a ViewModelProvider factory: the lazy owner's default factory when it offers one,
 * otherwise the fragment's own default factory.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryFallback(private val fragment: Fragment, private val lazy: Lazy<*>) :
    () -> Any {
    override fun invoke(): Any {
        val owner = this.lazy.value as ViewModelStoreOwner
        // An owner without HasDefaultViewModelProviderFactory yields null, so the elvis falls back
        // to the fragment's factory.
        return (if (owner is HasDefaultViewModelProviderFactory) (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory else null) ?: this.fragment.defaultViewModelProviderFactory
    }
}
