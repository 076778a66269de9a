/*
 * Returns the wrapped fragment itself each time it is invoked.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
