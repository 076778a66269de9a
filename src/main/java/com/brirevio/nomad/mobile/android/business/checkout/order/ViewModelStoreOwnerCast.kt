/*
 * Returns the supplier's fragment cast to ViewModelStoreOwner; Fragment implements that interface,
 * so the cast succeeds.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerCast(private val supplier: FragmentSupplier) : () -> Any {
    override fun invoke(): Any {
        return this.supplier.invoke() as ViewModelStoreOwner
    }
}
