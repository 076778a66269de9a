package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.camera.core.impl.d_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.braintreepayments.api.a4_2
import com.braintreepayments.api.e3_2
import com.braintreepayments.api.g3_2
import com.braintreepayments.api.h3_2
import com.braintreepayments.api.v2_2
import app.checkout.order.PaymentDropInListener

class BraintreePaymentProcessor(
    private val fragment: Fragment,
    listener: PaymentDropInListener?
) : DefaultLifecycleObserver {

    /**
     * The constructor takes a PaymentDropInListener and stores it as e3_2.
     */
    private val listener: e3_2? = listener

    var clientToken: String? = null

    var dropInClient: v2_2? = null

    /**
     * dropInClient stays null until onCreate. requireActivity throws if the fragment has no
     * activity.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val dropInRequest = g3_2().also { dro ->
            dro.j = true

            dro.h = true

            dro.m = true

            dro.l = true

            val googlePaymentRequest = a4_2().also { google ->
                val currencyCode = d_2.b()
                val transactionInfo = pd.q_2().also { info ->
                    info.a = 1
                    info.c = currencyCode
                }
                mc.p_2.f("currencyCode must be set!", currencyCode)
                val totalPriceStatus = transactionInfo.a
                val totalPrice = transactionInfo.b
                // The status must be 1, 2 or 3. Statuses 2 and 3 also demand a total price, and b
                // is never assigned here, so only status 1 is accepted without a price.
                if (totalPriceStatus != 1) {
                    if (totalPriceStatus != 2) {
                        if (totalPriceStatus != 3) {
                            throw IllegalArgumentException("totalPriceStatus must be set to one of WalletConstants.TotalPriceStatus!")
                        }
                    } else {
                        mc.p_2.f("An estimated total price must be set if totalPriceStatus is set to WalletConstants.TOTAL_PRICE_STATUS_ESTIMATED!",
                            totalPrice)
                    }
                }
                // Status 3 goes through the chain above without any price check, so its price
                // requirement is checked here.
                if (transactionInfo.a == 3) {
                    mc.p_2.f("An final total price must be set if totalPriceStatus is set to WalletConstants.TOTAL_PRICE_STATUS_FINAL!",
                        totalPrice)
                }
                google.a = transactionInfo
                google.d = true
            }
            dro.b = googlePaymentRequest
        }

        val config = v2_2.b(
            fragment.requireActivity(),
            null,
            { },
            dropInRequest,
            null,
            fragment.requireActivity(),
            fragment.lifecycle
        )
        dropInClient = v2_2(config)

        // If the listener is null, drop-in results and errors are dropped.
        dropInClient?.l = object : e3_2 {
            override fun a(error: Exception) {
                listener?.a(error)
            }

            override fun b(dropInResult: h3_2) {
                listener?.b(dropInResult)
            }
        }
    }
}
