package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.CurrencySettings
import com.braintreepayments.api.ClientTokenProvider
import com.braintreepayments.api.DropInClient
import com.braintreepayments.api.DropInListener
import com.braintreepayments.api.DropInRequest
import com.braintreepayments.api.DropInResult
import com.braintreepayments.api.GooglePayRequest
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants

class BraintreePaymentProcessor(
    val fragment: Fragment,
    listener: DropInListener?
) : DefaultLifecycleObserver {

    /**
     * The constructor takes the order screen's PaymentDropInListener as a DropInListener.
     */
    val paymentHandler: DropInListener? = listener

    var clientToken: String? = null

    var dropInClient: DropInClient? = null

    /**
     * dropInClient stays null until onCreate. requireActivity throws if the fragment has no
     * activity.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val dropInRequest = DropInRequest().also { dro ->
            dro.isVenmoDisabled = true

            dro.isVaultManagerEnabled = true

            dro.isAllowVaultCardOverride = true

            dro.vaultCardDefaultValue = true

            val googlePaymentRequest = GooglePayRequest().also { google ->
                val currencyCode = CurrencySettings.currentCurrencyUnit()
                // The total is not known when Drop-in opens, so no price is given.
                google.transactionInfo = TransactionInfo.newBuilder()
                    .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_NOT_CURRENTLY_KNOWN)
                    .setCurrencyCode(currencyCode)
                    .build()
                google.isBillingAddressRequired = true
            }
            dro.googlePayRequest = googlePaymentRequest
        }

        // Drop-in asks for the client token when it needs one; it is set from the client auth.
        dropInClient = DropInClient(
            fragment.requireActivity(),
            dropInRequest,
            ClientTokenProvider { callback -> clientToken?.let { callback.onSuccess(it) } }
        )

        // If the listener is null, drop-in results and errors are dropped.
        dropInClient?.setListener(object : DropInListener {
            override fun onDropInFailure(error: Exception) {
                paymentHandler?.onDropInFailure(error)
            }

            override fun onDropInSuccess(dropInResult: DropInResult) {
                paymentHandler?.onDropInSuccess(dropInResult)
            }
        })
    }

    /** Opens Drop-in for the user to choose or add a payment method. */
    fun requestPaymentMethod() {
        dropInClient?.launchDropIn()
    }
}
