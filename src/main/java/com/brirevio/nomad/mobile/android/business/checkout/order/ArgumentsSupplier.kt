/*
 * Supplies the fragment's argument Bundle on each call, throwing IllegalStateException when the
 * fragment has no arguments set.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsSupplier(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val fragment = fragment
        return fragment.arguments
            ?: throw IllegalStateException(
                "Fragment $fragment has null arguments"
            )
    }
}
