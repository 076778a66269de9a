package com.brirevio.nomad.mobile.android.business.checkout.order

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.ClientTokenProvider
import com.braintreepayments.api.PayPalNativeCheckoutAccountNonce
import com.braintreepayments.api.PayPalNativeCheckoutClient
import com.braintreepayments.api.PayPalNativeCheckoutListener

class BraintreeNativePaypalProcessor(
    val fragment: Fragment,
    listener: PayPalNativeCheckoutListener?
) : DefaultLifecycleObserver {

    /**
     * The constructor takes the PayPal callback listener and stores it as a
     * PayPalNativeCheckoutListener.
     */
    private val listener: PayPalNativeCheckoutListener? = listener

    var clientToken: String? = null

    lateinit var payPalNativeClient: PayPalNativeCheckoutClient

    /**
     * payPalNativeClient is set when the owner reaches onCreate. requireContext throws if the
     * fragment is detached.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val context: Context = fragment.requireContext()
        // PayPal asks for the client token when it needs one; it is set from the client auth.
        val braintreeClient = BraintreeClient(context, ClientTokenProvider { callback -> clientToken?.let { callback.onSuccess(it) } })

        payPalNativeClient = PayPalNativeCheckoutClient(braintreeClient)

        // If the listener is null, results and errors are dropped.
        payPalNativeClient.setListener(object : PayPalNativeCheckoutListener {
            override fun onPayPalSuccess(payPalAccountNonce: PayPalNativeCheckoutAccountNonce) {
                listener?.onPayPalSuccess(payPalAccountNonce)
            }

            override fun onPayPalFailure(error: Exception) {
                listener?.onPayPalFailure(error)
            }
        })
    }
}
