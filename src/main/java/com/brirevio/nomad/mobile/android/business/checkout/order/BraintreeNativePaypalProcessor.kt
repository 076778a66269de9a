package com.brirevio.nomad.mobile.android.business.checkout.order

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.braintreepayments.api.i5_2
import com.braintreepayments.api.o5_2
import com.braintreepayments.api.q0_2
import com.braintreepayments.api.v5_2
import com.braintreepayments.api.w0_2

class BraintreeNativePaypalProcessor(
    private val fragment: Fragment,
    listener: NativePaypalListener?
) : DefaultLifecycleObserver {

    /**
     * The constructor takes a NativePaypalListener and stores it as v5_2, so it must be assignable
     * to that type.
     */
    private val listener: v5_2? = listener

    var clientToken: String? = null

    var paypalClient: o5_2? = null

    /**
     * paypalClient stays null until the owner reaches onCreate. requireContext throws if the
     * fragment is detached.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val context: Context = fragment.requireContext()
        val payPalDeepLinkOptions = w0_2(context, null, null, { }, null)

        val payPalRequest = q0_2(payPalDeepLinkOptions)


        paypalClient = o5_2(payPalRequest)

        // If the listener is null, results and errors are dropped.
        paypalClient?.c = object : v5_2 {
            override fun a(payPalAccountNonce: i5_2) {
                listener?.a(payPalAccountNonce)
            }

            override fun b(error: Exception?) {
                listener?.b(error)
            }
        }
    }
}
